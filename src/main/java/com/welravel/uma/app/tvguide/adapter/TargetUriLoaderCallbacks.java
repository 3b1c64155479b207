/*
 * Creates one cursor loader per load for a single target id, choosing the URI by loader id: 2 for
 * a schedule item, 3 for a PVR item by event id and 4 for a remote recording. Each finished cursor
 * goes to a CursorListener held only weakly, so these callbacks do not keep it reachable, and a
 * result is dropped once the listener has been collected. EpgLoadRequester restarts the loaders
 * with these ids and the "targetid" argument.
 */
package com.welravel.uma.app.tvguide.adapter;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

import com.welravel.uma.contentprovider.ProviderUris;

import java.lang.ref.WeakReference;

public final class TargetUriLoaderCallbacks implements LoaderManager.LoaderCallbacks {

    protected Context context;
    private final int channelLoaderId;
    private final int groupLoaderId;
    private final int seriesLoaderId;
    private WeakReference<CursorListener> listener;

    @Override
    public void onLoaderReset(android.support.v4.content.Loader loader) {
    }

    @Override
    public final void onLoadFinished(android.support.v4.content.Loader loader, Object object) {
        final Cursor cursor = (Cursor) object;
        // get returns null once the listener has been collected, and the cursor is then not
        // delivered.
        final CursorListener cursorListener = listener.get();
        if (cursorListener != null) {
            cursorListener.onCursorLoaded(loader, cursor);
        }
    }

    public TargetUriLoaderCallbacks(Context context, CursorListener listener) {
        this.channelLoaderId = 4;
        this.context = context;
        this.groupLoaderId = 2;
        this.seriesLoaderId = 3;
        this.listener = new WeakReference<>(listener);
    }

    @Override
    public final android.support.v4.content.Loader onCreateLoader(int id, Bundle args) {
        android.support.v4.content.CursorLoader loader = null;
        // The bundle must carry "targetid"; EpgLoadRequester always puts it there.
        final String targetId = args.getString("targetid");
        Uri uri;
        if (id == groupLoaderId) {
            uri = ProviderUris.getScheduleItemUri(targetId);
        } else if (id == seriesLoaderId) {
            uri = ProviderUris.getPvrItemByEventIdUri(targetId);
        } else if (id == channelLoaderId) {
            uri = ProviderUris.getRemoteRecordingUri(targetId);
        } else {
            // Ids other than 2, 3 and 4 fail at once with the id as the message.
            throw new UnknownLoaderIdException(id);
        }
        // When the provider gives no URI for the target, no loader is created and null is
        // returned.
        if (uri != null) {
            loader = new android.support.v4.content.CursorLoader(context, uri, null, null, null, null);
        }
        return loader;
    }

    private static final class UnknownLoaderIdException extends RuntimeException {

        public UnknownLoaderIdException(int loaderId) {
            super(Integer.toString(loaderId));
        }

    }

    public interface CursorListener {
        void onCursorLoaded(android.support.v4.content.Loader loader, Cursor cursor);
    }

}

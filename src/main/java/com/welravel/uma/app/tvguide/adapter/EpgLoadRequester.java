/*
 * Starts content-provider loads for one programme, identified by an event id, and passes each
 * resulting cursor to a LoadListener. Callers set a LoaderManagerProvider and a listener and call
 * initialise before any request, because the request methods use all three. Each request restarts
 * loader 2, 3 or 4, and TargetUriLoaderCallbacks turns that id into the URI to query. Results come
 * back through onCursorLoaded with the loader id.
 */
package com.welravel.uma.app.tvguide.adapter;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;

/**
 * EPG PVRItem loader.
 */

public final class EpgLoadRequester implements TargetUriLoaderCallbacks.CursorListener {

    protected LoaderManagerProvider loaderProvider;
    protected TargetUriLoaderCallbacks loaderCallbacks;
    protected final Context context;
    protected LoadListener listener;


    public EpgLoadRequester(Context context) {
        this.context = context;
        this.loaderProvider = null;
        this.listener = null;
    }

    public final void setLoaderManagerProvider(LoaderManagerProvider lmProvider) {
        this.loaderProvider = lmProvider;
    }

    public final void setLoadListener(LoadListener listener) {
        this.listener = listener;
    }

    /**
     * Creates the callbacks only once, so calling it again keeps the existing instance and its
     * listener link.
     */
    public final void initialise() {
        if (loaderCallbacks == null) {
            loaderCallbacks = new TargetUriLoaderCallbacks(context, this);
        }
    }

    private void startLoader(Bundle bundle, int loaderId) {
        final LoaderManager loaderManager = loaderProvider.getLoaderManager();
        // restartLoader replaces any load already running under the same id, so a new event id
        // overrides the previous one for that kind.
        loaderManager.restartLoader(loaderId, bundle, loaderCallbacks);
    }

    @Override
    public final void onCursorLoaded(android.support.v4.content.Loader loader, Cursor cursor) {
        // Called for every loader id with the same listener, which tells the results apart by
        // loader id; onLoadFinished follows each cursor.
        listener.onCursorLoaded(loader.getId(), cursor);
        listener.onLoadFinished();
    }

    public final void requestGroup(String eventId) {
        // Loader 2 is mapped to the schedule item URI by TargetUriLoaderCallbacks; 3 and 4 below
        // select the PVR item and remote recording URIs.
        startLoader(targetBundle(eventId), 2);
    }

    public final void requestSeries(String eventId) {
        startLoader(targetBundle(eventId), 3);
    }

    public final void requestChannel(String eventId) {
        startLoader(targetBundle(eventId), 4);
    }

    /**
     * Drops the PVR and series-link loads, so results for an earlier programme are not delivered.
     */
    public final void cancelLoads() {
        // Loader 2 is left running, so a schedule item result can still arrive after this call.
        final LoaderManager loaderManager = loaderProvider.getLoaderManager();
        loaderManager.destroyLoader(3);
        loaderManager.destroyLoader(4);
    }

    private static Bundle targetBundle(String eventId) {
        Bundle bundle = new Bundle();
        // The key "targetid" is the one TargetUriLoaderCallbacks.onCreateLoader reads back.
        bundle.putString("targetid", eventId);
        return bundle;
    }

    public interface LoaderManagerProvider {

        LoaderManager getLoaderManager();

    }

    public interface LoadListener {

        void onLoadFinished();
        void onCursorLoaded(int loaderId, Cursor cursor);

    }
}

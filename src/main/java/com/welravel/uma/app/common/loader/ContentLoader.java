/*
 * Loads two content-provider tables through the support LoaderManager and copies them into a
 * caller-supplied ViewingCardSelectionPair, which it changes in place. Rows from the downloads URI
 * fill the pair's second collection with each row's first-column string. Rows from the recordings
 * URI fill its first map from event ID to series-linked flag. start() stores the listener and
 * starts both loaders on one shared callbacks object. Each finished load clears and refills its
 * half of the pair, then notifies the listener.
 */
package com.welravel.uma.app.common.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

import com.welravel.uma.app.error22.InvalidLoaderIdException;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.UriIdRegistry;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkRecord;
import com.welravel.uma.ethan.api.tvservices.ViewingCardSelectionPair;

public final class ContentLoader {
    public static final Uri recordingsUri = ProviderUris.getRemoteRecordingsUri();
    /**
     * Each loader ID comes from the registry for its URI, and both callbacks branch on it. If the
     * two IDs were equal, the downloads branch would match first in both callbacks.
     */
    public static final int recordingsLoaderId = UriIdRegistry.INSTANCE.id(recordingsUri);
    public static final Uri mItemUri = ProviderUris.getRemoteDownloadsUri();
    public static final int itemLoaderId = UriIdRegistry.INSTANCE.id(mItemUri);
    private final ViewingCardSelectionPair selectionPair;
    private final Context mContext;
    private final LoaderManager mLoaderManager;
    private OnChangedListener mOnChangedListener;
    private final LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks = new LoaderManager.LoaderCallbacks() {
        @Override
        public final Loader<Cursor> onCreateLoader(int id, Bundle options) {
            if (recordingsLoaderId == id) {
                return new CursorLoader(ContentLoader.this.mContext, recordingsUri, null, null, null, null);
            } else if (itemLoaderId == id) {
                return new CursorLoader(ContentLoader.this.mContext, mItemUri, null, null, null, null);
            } else {
                // Any other ID is rejected, because this callbacks object only serves the two
                // loaders that start() initializes.
                throw new InvalidLoaderIdException(id);
            }
        }

        @Override
        public void onLoaderReset(android.support.v4.content.Loader loader) {
        }

        @Override
        public final void onLoadFinished(Loader loader, Object data) {
            Cursor cursor = (Cursor) data;
            int N = loader.getId();
            if (itemLoaderId == N) {
                // The set is cleared before refilling so that rows removed from the provider
                // disappear from the pair. An empty cursor leaves the set empty but still notifies
                // the listener.
                ContentLoader.this.selectionPair.second.clear();
                if (cursor.getCount() > 0) {
                    // moveToFirst positions the cursor on the first row. The do-while then reads
                    // that row and advances until moveToNext returns false.
                    cursor.moveToFirst();
                    do {
                        ContentLoader.this.selectionPair.second.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                // start() may be passed null, in which case loads still refresh the pair without
                // notifying anyone.
                if (ContentLoader.this.mOnChangedListener != null) {
                    ContentLoader.this.mOnChangedListener.onChanged();
                }
            } else if (recordingsLoaderId == N) {
                ContentLoader.this.selectionPair.first.clear();
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        SeriesLinkRecord fromCursor = SeriesLinkRecord.fromCursor(cursor);
                        ContentLoader.this.selectionPair.first.put(fromCursor.eventId, fromCursor.seriesLinked);
                    } while (cursor.moveToNext());
                }
                if (ContentLoader.this.mOnChangedListener != null) {
                    ContentLoader.this.mOnChangedListener.onChanged();
                }
            }
        }
    };

    public ContentLoader(Context context, LoaderManager loaderManager, ViewingCardSelectionPair viewingCardSelectionPair) {
        this.mLoaderManager = loaderManager;
        this.mContext = context;
        this.selectionPair = viewingCardSelectionPair;
    }

    public final void start(OnChangedListener onChangedListener) {
        // The listener is stored before initLoader because initLoader can reuse an existing loader
        // with the same ID and deliver its last data straight away.
        this.mOnChangedListener = onChangedListener;
        this.mLoaderManager.initLoader(itemLoaderId, null, this.loaderCallbacks);
        this.mLoaderManager.initLoader(recordingsLoaderId, null, this.loaderCallbacks);
    }

    public interface OnChangedListener {
        void onChanged();
    }
}

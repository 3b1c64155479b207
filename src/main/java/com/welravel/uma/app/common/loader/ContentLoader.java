package com.welravel.uma.app.common.loader;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.a.d;
import android.support.v4.a.e;
import android.support.v4.app.s;

import com.welravel.uma.app.error22.InvalidLoaderIdException;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.UriIdRegistry;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkRecord;
import com.welravel.uma.ethan.api.tvservices.ViewingCardSelectionPair;

/**
 * Loads recordings and downloads into the selection pair and reports each change.
 */
public final class ContentLoader {
    public static final Uri recordingsUri = ProviderUris.getRemoteRecordingsUri();
    public static final int recordingsLoaderId = UriIdRegistry.INSTANCE.id(recordingsUri);
    public static final Uri mItemUri = ProviderUris.getRemoteDownloadsUri();
    public static final int itemLoaderId = UriIdRegistry.INSTANCE.id(mItemUri);
    private final ViewingCardSelectionPair selectionPair;
    private final Context mContext;
    private final s mLoaderManager;
    private Callback2 mOnChangedListener;
    private final s.a_2<Cursor> loaderCallbacks = new s.a_2() {
        @Override
        public final e<Cursor> a(int id, Bundle options) {
            // Only the two registered ids are accepted; any other id throws.
            if (recordingsLoaderId == id) {
                return new d(ContentLoader.this.mContext, recordingsUri);
            } else if (itemLoaderId == id) {
                return new d(ContentLoader.this.mContext, mItemUri);
            } else {
                throw new InvalidLoaderIdException(id);
            }
        }

        @Override
        public final void a(e loader, Object data) {
            Cursor cursor = (Cursor) data;
            // The finished loader's id picks which half of the pair to refill.
            int N = loader.n;
            if (itemLoaderId == N) {
                // Cleared first so the set holds exactly the rows of this load.
                ContentLoader.this.selectionPair.second.clear();
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    do {
                        // Column 0 of each download row is stored.
                        ContentLoader.this.selectionPair.second.add(cursor.getString(0));
                    } while (cursor.moveToNext());
                }
                if (ContentLoader.this.mOnChangedListener != null) {
                    ContentLoader.this.mOnChangedListener.onChanged();
                }
            } else if (recordingsLoaderId == N) {
                // Map keyed by event id; a duplicate id keeps the last row's flag.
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

    public ContentLoader(Context context, s loaderManager, ViewingCardSelectionPair viewingCardSelectionPair) {
        this.mLoaderManager = loaderManager;
        this.mContext = context;
        this.selectionPair = viewingCardSelectionPair;
    }

    public final void start(Callback2 onChangedListener) {
        // Listener is set before loaders start so the first results reach it.
        this.mOnChangedListener = onChangedListener;
        this.mLoaderManager.a(itemLoaderId, this.loaderCallbacks);
        this.mLoaderManager.a(recordingsLoaderId, this.loaderCallbacks);
    }

    public interface Callback2 {
        void onChanged();
    }
}

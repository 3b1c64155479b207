/*
 * Looks up PVR items by PVR id, download link or pushed programme id in an in-memory cache, and by
 * event id through a content provider query. Cache lookups return null when no cache was supplied
 * to the constructor. The event-id lookup builds its item from the first row of the query result.
 */
package com.welravel.uma.ethan.api.pvr;

import android.database.Cursor;
import android.net.Uri;

import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.contentprovider.ProviderUris;

public class PvrItemProviderImpl implements PvrItemProvider {

    private final ContentResolverRepository mContentProviderHelper;

    private final PvrCache mPvrMemoryCache;

    public PvrItemProviderImpl(ContentResolverRepository contentProviderHelper, PvrCache pvrMemoryCache) {
        mContentProviderHelper = contentProviderHelper;
        mPvrMemoryCache = pvrMemoryCache;
    }

    @Override
    public PvrItem getPvrItemForPvrId(String pvrId) {
        PvrItem pvrItem = null;

        if (mPvrMemoryCache != null) {
            pvrItem = mPvrMemoryCache.findByPvrId(pvrId);
        }

        return pvrItem;
    }

    /**
     * Returns null for a null event id, a URI that cannot be built, a null cursor or an empty
     * result; any rows after the first are ignored.
     */
    @Override
    public PvrItem getPvrItemForEventId(String eventId) {
        PvrItem pvrItem = null;
        if (eventId != null) {
            Uri uri = ProviderUris.getPvrItemByEventIdUri(eventId);
            if (uri != null) {
                // A null projection asks for all columns, which the PvrItem cursor constructor
                // then reads.
                Cursor cursor = mContentProviderHelper.resolver.query(uri, null, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        pvrItem = new PvrItem(cursor);
                    }
                    // The cursor is closed whether or not a row was found.
                    cursor.close();
                }
            }
        }
        return pvrItem;
    }

    @Override
    public PvrItem getPvrItemForDownloadLink(String downloadLink) {
        PvrItem pvrItem = null;

        if (mPvrMemoryCache != null) {
            pvrItem = mPvrMemoryCache.findByDownloadLink(downloadLink);
        }
        return pvrItem;
    }

    /**
     * The pushed id is matched against the cached items' programme ids.
     */
    @Override
    public PvrItem getPvrItemForPushedId(String pushedId) {
        PvrItem pvrItem = null;

        if (mPvrMemoryCache != null) {
            pvrItem = mPvrMemoryCache.findPushedByProgrammeId(pushedId);
        }
        return pvrItem;
    }
}

/*
 * Reads and updates download rows through the content resolver. Both reads take the first row of a
 * provider URI built from the key, return a DownloadItem or null, and close the cursor. Writes put
 * only the given columns and go through one update matched on record_id.
 */
package com.welravel.uma.app.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.welravel.uma.contentprovider.ProviderUris;

@SuppressWarnings("WeakerAccess")
public final class DownloadRepository {

    protected Context context;

    public DownloadRepository(Context context) {
        // Keeps the application context rather than the one passed in, so the repository does not
        // hold on to a short-lived component.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the played position and watched flag change; all other columns keep their stored
     * values.
     */
    public void updateProgress(Long recordId, Long lastPlayedPosition, boolean fullyWatched) {
        ContentValues cv = new ContentValues();
        cv.put("last_played_position", lastPlayedPosition);
        cv.put("is_fully_watched", fullyWatched);
        updateRecord(recordId, cv);
    }

    /**
     * Returns null when the query yields no cursor or no rows.
     */
    public DownloadItem getByRecordId(Long recordId) {
        DownloadItem downloadItem = null;
        Uri uri = ProviderUris.getDownloadsRecordUri(recordId);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                downloadItem = new DownloadItem(cursor);
            }
            cursor.close();
        }
        return downloadItem;
    }

    public DownloadItem getByPvrId(String pvrId) {
        DownloadItem downloadItem = null;
        Uri uri = ProviderUris.getDownloadsPvrItemUri(pvrId);
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                downloadItem = new DownloadItem(cursor);
            }
            cursor.close();
        }
        return downloadItem;
    }

    public void updateExpiration(Long recordId, String expirationDate) {
        ContentValues cv = new ContentValues();
        cv.put("expiration_date", expirationDate);
        updateRecord(recordId, cv);
    }

    /**
     * recordId must be non-null, because it is unboxed for Long.toString. Every row with that
     * record_id receives the values.
     */
    private void updateRecord(Long recordId, ContentValues cv) {
        final String longItem = Long.toString(recordId);
        context.getContentResolver().update(ProviderUris.getDownloadsUri(), cv, "record_id=?", new String[]{ longItem });
    }
}

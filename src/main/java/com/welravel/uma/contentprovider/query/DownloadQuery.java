/*
 * Serves reads and writes on the downloads table for match codes 400 to 403, on top of the shared
 * table handling in QueryBase. Reads build strict SQLiteQueryBuilder queries that select every
 * downloads column. They return the whole list sorted into in-progress and finished sections, one
 * row by pvr id or by record id, or all in-progress rows. Cursors watch the downloads uri, while
 * most writes also notify the pvr uri after the base class has notified the request uri.
 */
package com.welravel.uma.contentprovider.query;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.welravel.uma.contentprovider.ProviderUris;

import java.util.Arrays;
import java.util.List;

public class DownloadQuery extends QueryBase {

    private static final String TAG = DownloadQuery.class.getSimpleName();

    // all columns of the downloads table
    private static final String projection = ProviderUris.getDownloadsPathSegment() + ".*";

    public DownloadQuery(Context context, int matchCode, Uri uri) {
        super(context, matchCode, uri);
    }

    @Override
    public final String tableName() {
        return ProviderUris.getDownloadsPathSegment();
    }

    @Override
    public final Cursor query() {
        Cursor cursor = null;
        switch (matchCode) {
            case 400:
                // The list is served only for a uri with exactly one path segment; any other shape
                // leaves the cursor null.
                if (uri.getPathSegments().size() == 1) {
                    // downloads still in progress go to their own section, listed before finished ones
                    final String sql_section = ", CASE WHEN status IN ('BOOKING', 'DOWNLOADING', 'QUEUED' , 'PAUSED') THEN 'SECTION_DOWNLOADING' ELSE 'SECTION_DOWNLOADED' END AS section";
                    final String[] columns = new String[]{projection + sql_section};
                    // In-progress rows sort by their last status change, oldest first. Finished
                    // rows sort by the negated time, so the newest comes first: finished times 100
                    // and 200 become -100 and -200, which puts 200 first.
                    final String sql_time1 = "CASE WHEN status IN ('BOOKING', 'DOWNLOADING', 'QUEUED', 'PAUSED') THEN  last_status_changed_time ELSE - last_status_changed_time END ASC";
                    final String sql_downloading1 = "section DESC";
                    final String sql_downloading2 = ",  CASE WHEN status = 'DOWNLOADING' THEN  1 ELSE  0 END DESC";
                    final String sort = sql_downloading1 + sql_downloading2 + ", " + sql_time1;
                    final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                    qb.setStrict(true);
                    qb.setTables(ProviderUris.getDownloadsPathSegment());
                    cursor = qb.query(dbHelper.getReadableDatabase(), columns, null, null, null, null, sort);
                }
                break;
            case 401:
                final SQLiteDatabase pvrDatabase = dbHelper.getReadableDatabase();
                final String pvrId;
                final List<String> paths = uri.getPathSegments();
                // The pvr id is read from the fourth path segment, so the uri must have exactly
                // four segments; otherwise the cursor stays null.
                if (paths.size() == 4) {
                    pvrId = paths.get(3);
                    final String[] columns = new String[]{projection};
                    final String sql_selection = "pvr_id = ?";
                    final String[] selectionArgs = new String[]{pvrId};

                    final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                    qb.setStrict(true);
                    qb.setTables(ProviderUris.getDownloadsPathSegment());
                    cursor = qb.query(pvrDatabase, columns, sql_selection, selectionArgs, null, null, null);
                } else {
                    new StringBuilder("itemCursor query requires 1 selection arg: pvrId, not found in ").append(uri);
                }
                break;
            case 402:
                final SQLiteDatabase assetDatabase = dbHelper.getReadableDatabase();
                final String assetId;
                final List<String> assetPaths = uri.getPathSegments();
                // Same shape as the pvr lookup, but the fourth segment is matched against
                // record_id.
                if (assetPaths.size() == 4) {
                    assetId = assetPaths.get(3);
                    final String[] columns = new String[]{projection};
                    final String sql_selection = "record_id = ?";
                    final String[] selectionArgs = new String[]{assetId};

                    final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                    qb.setStrict(true);
                    qb.setTables(ProviderUris.getDownloadsPathSegment());
                    cursor = qb.query(assetDatabase, columns, sql_selection, selectionArgs, null, null, null);
                } else {
                    new StringBuilder("itemCursor query requires 1 selection arg: assetId, not found in ").append(uri);
                }
                break;
            case 403:

                final String[] columns = new String[]{projection};
                // Selects every row still in progress, whatever the uri's path; the status list is
                // the same one used for the section column.
                final String sql_selection = "(status = 'DOWNLOADING' OR status = 'PAUSED' OR status = 'QUEUED' OR status = 'BOOKING')";

                final SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
                qb.setStrict(true);
                qb.setTables(ProviderUris.getDownloadsPathSegment());
                cursor = qb.query(dbHelper.getReadableDatabase(), columns, sql_selection,  null, null, null, null);

                break;
            default:
                cursor = super.query();
                break;
        }
        // The downloads uri is watched for every match code, so any notification on it makes the
        // returned cursor's observers reload.
        if (cursor != null) {
            cursor.setNotificationUri(context.getContentResolver(), ProviderUris.getDownloadsUri());
            new StringBuilder().append(cursor.getCount()).append(" items in query for ").append(uri.getPath());
        }
        return cursor;
    }

    /**
     * Notifies the pvr uri without a sync request, on top of the request-uri notification that the
     * base write methods send.
     */
    private void notifyChanged() {
        final ContentResolver cr = context.getContentResolver();
        // notify anything observing pvr content too
        cr.notifyChange(ProviderUris.getPvrUri(), null, false);

    }

    @Override
    public final void insert(ContentValues values) {
        // Only match code 400 inserts; other codes do nothing. The pvr uri is notified after every
        // such insert.
        switch (matchCode) {
            case 400:
                super.insert(values);
                notifyChanged();
                break;
            default:
                break;
        }
    }

    @Override
    public final int delete(String selection, String[] selectionArgs) {
        int rowsAffected = 0;
        switch (matchCode) {
            // Code 403 deletes every in-progress row, using this status filter in place of the
            // caller's selection and arguments.
            case 403:
                final String sql_selection = "(status = 'DOWNLOADING' OR status = 'PAUSED' OR status = 'QUEUED' OR status = 'BOOKING')";
                rowsAffected = super.delete(sql_selection,null);
                break;
            default:
                new StringBuilder("DownloadStatements.delete selection: ").append(selection).append(" selectionArgs: ")
                        .append(Arrays.toString(selectionArgs));
                rowsAffected = super.delete(selection, selectionArgs);
                break;
        }
        // Observers of the pvr uri hear of a delete only when at least one row was removed.
        if (rowsAffected > 0) {
            notifyChanged();
        }
        return rowsAffected;
    }

    @Override
    public final int update(ContentValues values, String selection, String[] selectionArgs) {
        int numUpdated = 0;
        switch (matchCode) {
            // Updates under code 402 skip the pvr notification, though the base update still
            // notifies the request uri when rows change.
            case 402:
                numUpdated = super.update(values, selection, selectionArgs);
                break;
            default:
                numUpdated = super.update(values, selection, selectionArgs);
                if (numUpdated > 0) {
                    notifyChanged();
                }
                break;
        }
        return numUpdated;
    }

    @Override
    public final int bulkInsert(ContentValues[] values) {
        // The base returns -1 when there are no rows or no table name, so only a positive count
        // reaches the pvr notification.
        int numInserted = super.bulkInsert(values);
        if (numInserted > 0) {
            notifyChanged();
        }
        return numInserted;
    }
}

/*
 * Reads and writes the remote-recordings table but exposes only its event_id and series_linked
 * columns. query() returns all rows for code 600 or one event for code 601, and rejects any other
 * code. insert() adds a row only when no row has the incoming event_id. When a row exists, it
 * updates that row only to raise series_linked from 0 to non-zero, so a later insert never clears
 * the flag.
 */
package com.welravel.uma.contentprovider.query;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.database.DatabaseHelper;

import java.util.List;

/**
 * Queries and insert data to the event series table.
 */
public final class EventSeriesTable extends QueryBase {

    /**
     * Only event_id and series_linked are exposed.
     */
    private static final String [] PROJECTION = {"event_id", "series_linked"};

    public EventSeriesTable(final Context context, final int matchCode, final Uri uri) {
        super(context, matchCode, uri);
    }

    @Override
    public final String tableName() {
        return ProviderUris.getRemoteRecordingsPathSegment();
    }

    @Override
    public final Cursor query() {

        final SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        builder.setTables(ProviderUris.getRemoteRecordingsPathSegment());
        Cursor cursor;
        // Unlike some other query classes, unknown codes throw instead of falling back to
        // QueryBase.query().
        switch (matchCode) {
            case 600:
                cursor = builder.query(db, PROJECTION, null, null, null, null, null);
                break;
            case 601:
                final List<String> path = uri.getPathSegments();
                // The event id is the last path segment, so a URI ending in /42 selects the row
                // with event_id "42".
                final String[] whereClause = {path.get(path.size() - 1)};
                cursor = builder.query(db, PROJECTION, "event_id" + "= ?", whereClause, null, null, null);
                break;
            default:
                throw new IllegalArgumentException(uri + "is not supported yet.");
        }

        if(cursor != null) {
            // The cursor watches the exact URI it was queried with, not a table-wide URI.
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }


    @Override
    public final void insert(final ContentValues values) {

        final DatabaseHelper helper = DatabaseHelper.getInstance(context);
        final SQLiteDatabase db = helper.getReadableDatabase();

        final String where = "event_id" + "=?";
        final String[] whereArgs = {values.getAsString("event_id")};

        Cursor cursor = null;
        try {
            // Checks first whether a row with this event_id exists; the answer decides between
            // inserting and a possible update.
            cursor = db.query(ProviderUris.getRemoteRecordingsPathSegment(), null, where, whereArgs, null, null, null);

            if (cursor.getCount() == 0) {
                super.insert(values);
            } else {
                // if we get here, this row exists in the database
                // only replace series_linked if it was previously false/0, but in this request should be true
                cursor.moveToFirst();
                final int existing_series_linked = cursor.getInt(cursor.getColumnIndex("series_linked"));
                // If values lacks series_linked this is null, and the existing row is left alone.
                final Integer new_series_linked = values.getAsInteger("series_linked");
                // For example, an existing 0 with a new 1 updates the row, while an existing 1, or
                // a new 0, leaves it unchanged.
                if (existing_series_linked == 0 && new_series_linked != null && new_series_linked.intValue() != 0) {
                    update(values, where, whereArgs);
                }
            }
        } finally {
            // The finally block closes the lookup cursor even when insert or update throws.
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

/*
 * Reads and writes the programme_id column of the remote-downloads table. query() returns all ids
 * for code 700 or one id for code 701, and any other code throws. insert() adds a row only when
 * its programme_id is not already stored. A repeated id is not written again, but observers of the
 * URI are still notified.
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
 * Queries and insert data to the ProgrammeId table.
 */
public final class ProgrammeIdTable extends QueryBase {

    private static final String [] PROJECTION = { "programme_id" };

    public ProgrammeIdTable(final Context context, final int matchCode, final Uri uri) {
        super(context, matchCode, uri);
    }


    @Override
    public final String tableName() {
        return ProviderUris.getRemoteDownloadsPathSegment();
    }

    @Override
    public final Cursor query() {

        final SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();
        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();

        builder.setTables(ProviderUris.getRemoteDownloadsPathSegment());
        Cursor cursor;
        // Only codes 700 and 701 are served, and anything else throws instead of using the base
        // query.
        switch (matchCode) {
            case 700:
                cursor = builder.query(db, PROJECTION, null, null, null, null, null);
                break;
            case 701:
                final List<String> path = uri.getPathSegments();
                // The id to match is the last path segment, so the URI must end with the programme
                // id.
                final String[] whereClause = {path.get(path.size() - 1)};
                cursor = builder.query(db, PROJECTION, "programme_id" + "= ?", whereClause, null, null, null);
                break;
            default:
                throw new IllegalArgumentException(uri + "is not supported yet.");
        }

        if(cursor != null) {
            // Observers are registered on the URI that was queried, so a notify on that URI
            // refreshes this cursor.
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Override
    public final void insert(final ContentValues values) {

        final SQLiteDatabase db = DatabaseHelper.getInstance(context).getReadableDatabase();

        final String where = "programme_id" + "=?";
        final String[] whereArgs = {values.getAsString("programme_id")};
        Cursor cursor = null;
        try {
            cursor = db.query(ProviderUris.getRemoteDownloadsPathSegment(), null, where, whereArgs, null, null, null);
            // An existing row with the same programme_id is kept as it is; only a missing id
            // reaches the base insert.
            if (cursor.getCount() == 0) {
                super.insert(values);
            } else {
                // A duplicate insert still notifies observers of the URI, as if a write had
                // happened.
                context.getContentResolver().notifyChange(uri, null);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}

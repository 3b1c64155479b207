/*
 * Reads the boxset table for match code 900, returning every row and column and using the request
 * uri as the cursor's notification uri. The inherited insert, update and delete act on the same
 * table.
 */
package com.welravel.uma.contentprovider.query;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.database.DatabaseHelper;

public final class SimpleTableQuery extends QueryBase {

    public SimpleTableQuery(Context context, int matchCode, Uri uri) {
        super(context, matchCode, uri);
    }

    @Override
    public final String tableName() {
        return ProviderUris.getBoxsetPathSegment();
    }

    @Override
    public final Cursor query() {
        Cursor cursor = null;
        SQLiteDatabase database = DatabaseHelper.getInstance(context).getReadableDatabase();
        SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setTables(ProviderUris.getBoxsetPathSegment());
        switch (matchCode) {
            case 900:
                // A null projection selects every column.
                cursor = builder.query(database, null, null, null, null, null, null);
                if (cursor != null) {
                    cursor.setNotificationUri(context.getContentResolver(), uri);
                }
                break;
            default:
                // Unlike the base query, any other code throws IllegalArgumentException instead of
                // returning null.
                throw new IllegalArgumentException(uri + "is not supported yet.");
        }

        return cursor;
    }
}

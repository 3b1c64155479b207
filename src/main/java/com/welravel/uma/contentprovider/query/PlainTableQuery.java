/*
 * Reads and writes the bookmark metadata table. Match code 1001 returns all of its rows and
 * columns, and the inherited insert, update and delete act on the same table through tableName.
 */
package com.welravel.uma.contentprovider.query;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.welravel.uma.contentprovider.ProviderUris;

public class PlainTableQuery extends QueryBase {

    private static final String TAG = PlainTableQuery.class.getSimpleName();

    public PlainTableQuery(Context context, int matchCode, Uri uri) {
        super(context, matchCode, uri);
    }

    @Override
    public final String tableName() {
        return ProviderUris.getBookmarkMetadataPathSegment();
    }

    @Override
    public final Cursor query() {
        Cursor cursor = null;
        switch (matchCode) {
            // There is no filter or sort, so every row comes back in no set order.
            case 1001:
                SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
                String[] columns = new String[]{"*"};
                SQLiteQueryBuilder sqLiteQueryBuilder = new SQLiteQueryBuilder();
                sqLiteQueryBuilder.setStrict(true);
                sqLiteQueryBuilder.setTables(ProviderUris.getBookmarkMetadataPathSegment());
                cursor = sqLiteQueryBuilder.query(sqLiteDatabase, columns, null, null, null, null, null);
                break;
            default:
                // Other codes use the base query, which returns null.
                cursor = super.query();
                break;
        }
        if (cursor != null) {
            // The cursor watches the ott uri rather than the request uri, so it reloads when that
            // uri is notified.
            cursor.setNotificationUri(context.getContentResolver(), ProviderUris.getOttUri());
            new StringBuilder().append(cursor.getCount()).append(" items in query for ").append(uri.getPath());
        }
        return cursor;
    }
}

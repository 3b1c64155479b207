/*
 * Manages the versions table, where each row is keyed by a table_name value. Code 300 works on the
 * whole table through QueryBase, except that its query returns all rows directly. Code 301 works
 * on one row named by the last URI path segment, through queryTable() and upsert(). upsert()
 * updates that row when it exists and otherwise inserts it with table_name set from the URI.
 * Writes under 301 notify observers of the request URI, and query cursors watch the versions URI.
 */
package com.welravel.uma.contentprovider.query;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;

import com.welravel.uma.contentprovider.ProviderUris;

import java.util.List;

/**
 * Queries and insert data to the table info table.
 *
 */
public class TableInfoTable extends QueryBase {

    private static final String TAG = TableInfoTable.class.getSimpleName();

    public TableInfoTable(final Context context, final int matchCode, final Uri uri) {
        super(context, matchCode, uri);
    }

    @Override
    public final Cursor query() {
        Cursor itemCursor = null;

        switch (matchCode) {
            case 300:
                // The full list is returned only for a one-segment path; longer 300 paths give a
                // null cursor.
                if (uri.getPathSegments().size() == 1) {
                    // null selection
                    itemCursor = queryTable(null);
                }
                break;
            case 301:
                final List<String> path = uri.getPathSegments();
                if (path.size() == 3) {
                    // /versions/<tableName> query requires 1 selection arg: table
                    itemCursor = queryTable(path.get(2));
                }
                break;
            default:
                itemCursor = super.query();
                break;
        }

        if (itemCursor != null) {
            itemCursor.setNotificationUri(context.getContentResolver(), ProviderUris.getVersionsUri());
            new StringBuilder().append(itemCursor.getCount()).append(" items in query for ").append(uri.getPath());
        }
        return itemCursor;
    }

    @Override
    public final void insert(final ContentValues values) {
        switch (matchCode) {
            case 300:
                super.insert(values);
                break;
            case 301:
                // Under 301 an insert becomes an update when the row already exists, so repeated
                // inserts do not create duplicate rows.
                upsert(values);
                // should notify observers from here
                context.getContentResolver().notifyChange(uri, null);
                break;
            default:
                break;
        }
    }

    @Override
    public final int delete(final String selection, final String[]selectionArgs) {
        int rowsDeleted = 0;
        switch (matchCode) {
            case 300:
                rowsDeleted = super.delete(selection, selectionArgs);
                break;
            case 301:
                // The row to delete is named by the last path segment, and any selection passed in
                // is ignored for this code.
                final String tableName = uri.getLastPathSegment();
                final String table = ProviderUris.getVersionsPathSegment();
                final SQLiteDatabase db = dbHelper.getWritableDatabase();

                final String[] args = {tableName};
                rowsDeleted = db.delete(table, "table_name" + " = ?", args);
                if (rowsDeleted > 0) {
                    // should notify observers from here
                    context.getContentResolver().notifyChange(uri, null);
                    new StringBuilder().append(rowsDeleted).append(" items deleted for ").append(uri.getPath());
                }
                break;
            default:
                break;
        }
        return rowsDeleted;

    }

    @Override
    public final int update(final ContentValues values, final String selection, final String[] selectionArgs) {
        int rowsUpdated = 0;
        switch (matchCode) {
            case 301:
                // A 301 update ignores the given selection and upserts the row named by the URI,
                // inserting it if it is missing.
                rowsUpdated = upsert(values);
                if (rowsUpdated > 0) {
                    // should notify observers from here
                    context.getContentResolver().notifyChange(uri, null);
                    new StringBuilder().append(rowsUpdated).append(" items updated for ").append(uri.getPath());
                }
                break;
            default:
                super.update(values, selection, selectionArgs);
                break;
        }
        return rowsUpdated;
    }

    @Override
    public final String tableName() {
        return ProviderUris.getVersionsPathSegment();
    }

    private int upsert(final ContentValues values) {
        int rowsUpdated = 0;
        // The key comes from the URI, not from the values, so a URI ending in /channels always
        // writes the "channels" row.
        final String tableName = uri.getLastPathSegment();
        final Cursor cursor = queryTable(tableName);
        final String table = ProviderUris.getVersionsPathSegment();
        final SQLiteDatabase db = dbHelper.getWritableDatabase();

        if (cursor != null) {
            // An existing row is updated in place, and the return value is the number of rows
            // changed.
            if (cursor.getCount() > 0) {
                final String[] args = {tableName};
                rowsUpdated = db.update(table, values, "table_name" + " = ?", args);

            } else {
                // The key column is added to the caller's values before the insert, so the new row
                // is stored under the URI's table name.
                values.put("table_name", tableName);
                final long id = db.insert(table, null, values);
                // SQLiteDatabase.insert returns the new row id, or -1 on failure, so this path
                // returns that id rather than a row count, and -1 skips the notification below.
                rowsUpdated = (int)id;
            }
            cursor.close();

            // Notifies whenever the update or insert succeeded.
            if(rowsUpdated > 0) {
                // should notify observers from here
                context.getContentResolver().notifyChange(uri, null);
            }
        }

        return rowsUpdated;
    }

    private Cursor queryTable(final String table) {
        // query
        final SQLiteDatabase db = dbHelper.getReadableDatabase();
        final String[] cols = {"*"};

        String whereClause = null;
        String[] whereArgs = null;
        // A null name means no filter and returns every versions row; otherwise the name is bound
        // as the only argument.
        if (table != null) {
            // select specific tableName
            whereClause = "table_name" + " = ?";
            whereArgs = new String[] {table};
        }

        final SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
        builder.setStrict(true);
        builder.setTables(ProviderUris.getVersionsPathSegment());

        return builder.query(db, cols, whereClause, whereArgs, null, null, null);
    }
}

package com.welravel.uma.contentprovider.query;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.welravel.uma.app.listing.ItemResult;
import com.welravel.uma.app.listing.LoadedItemResult;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.contentprovider.database.DatabaseHelper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public abstract class QueryBase {

    private final static String TAG = QueryBase.class.getSimpleName();
    private final static Map<String, SQLiteStatement> statementCache = new HashMap<>();
    final Context context;
    final int matchCode;
    final DatabaseHelper dbHelper;
    final Uri uri;
    final ItemResult connectivity;

    public QueryBase(Context context, int matchCode, Uri uri, ItemResult connectivity) {
        this.context = context;
        this.matchCode = matchCode;
        this.dbHelper = DatabaseHelper.getInstance(context);
        this.uri = uri;
        this.connectivity = connectivity;
    }

    public QueryBase(Context context, int matchCode, Uri uri) {
        this(context, matchCode, uri, LoadedItemResult.empty());
    }

    /**
     * Runs the query for this statement's uri.
     *
     * @return a cursor of the match code executed, or null if the uri is not recognized
     */
    public Cursor query() {
        // The formatted message is discarded; subclasses fall back here for unknown match codes
        // and get null.
        String.format("Error from [DB query for %s]: Query for uri %s not recognized", this.getClass().getSimpleName(), uri);
        return null;
    }

    /**
     * Inserts the values into this statement's table and notifies observers of the uri.
     */
    public void insert(ContentValues values) {
        String tableName = tableName();
        if (tableName != null) {
            long id = dbHelper.getWritableDatabase().insert(tableName, null, values);
            // Observers are notified only when the insert returned a positive row id; failure
            // returns -1.
            if (id > 0) {
                context.getContentResolver().notifyChange(uri, null);
            }
        }
    }

    /**
     * Deletes the selected rows from this statement's table and notifies observers of the uri.
     */
    public int delete(String selection, String[] selectionArgs) {
        String tableName = tableName();
        int rowsAffected = 0;
        if (tableName != null) {
            // A null selection deletes every row in the table.
            rowsAffected = dbHelper.getWritableDatabase().delete(tableName, selection, selectionArgs);
            if (rowsAffected > 0) {
                context.getContentResolver().notifyChange(uri, null);
                new StringBuilder().append(rowsAffected).append(" items deleted for ").append(uri.getPath());
            }
        }
        return rowsAffected;
    }

    /**
     * Updates the selected rows of this statement's table and notifies observers of the uri.
     */
    public int update(ContentValues values, String selection, String[] selectionArgs) {
        String tableName = tableName();
        int rowsAffected = 0;
        if (tableName != null) {
            rowsAffected = dbHelper.getWritableDatabase().update(tableName, values, selection, selectionArgs);
            if (rowsAffected > 0) {
                context.getContentResolver().notifyChange(uri, null);
                new StringBuilder().append(rowsAffected).append(" items updated for ").append(uri.getPath());
            }
        }
        return rowsAffected;
    }

    /**
     * Inserts all rows in one transaction with a compiled statement cached per table and columns.
     * The statement's columns are taken from the first row.
     *
     * @return the number of inserted rows, or -1 if there was nothing to insert
     */
    public int bulkInsert(ContentValues[] values) {
        int numInserted = 0;
        try {
            SQLiteDatabase sqlDB = dbHelper.getWritableDatabase();
            String tableName = tableName();
            if (tableName != null && values != null && values.length != 0) {
                // The cache is static and keyed by table name and the first row's columns in their
                // order, so a statement is reused only for rows that name the same columns.
                String statementKey = tableName + values[0].keySet();
                SQLiteStatement insertStatement = statementCache.get(statementKey);
                // If there's no statement for Table then we need compile new statement.
                if (insertStatement == null) {
                    ContentValues cv = values[0];
                    // generate the appropriate bulk insert statement
                    StringBuilder sql = new StringBuilder();
                    sql.append("INSERT INTO ");
                    sql.append(tableName);
                    sql.append('(');
                    // With no columns the SQL becomes "INSERT INTO t(null) VALUES (NULL)".
                    int argsCount = cv != null && cv.size() > 0 ? cv.size() : 0;
                    if (argsCount > 0) {
                        int j = 0;
                        for (String colName : cv.keySet()) {
                            sql.append((j++) > 0 ? "," : "");
                            sql.append(colName);
                        }
                        sql.append(") VALUES (");
                        for (int i = 0; i < argsCount; i++) {
                            sql.append(i > 0 ? ",?" : "?");
                        }
                    } else {
                        sql.append((String) null);
                        sql.append(") VALUES (NULL");
                    }
                    sql.append(')');
                    // compile
                    insertStatement = sqlDB.compileStatement(sql.toString());
                    // store
                    statementCache.put(statementKey, insertStatement);
                }
                sqlDB.beginTransaction();
                try {
                    for (ContentValues cv : values) {
                        int j = 1;
                        // Binding follows the first row's key order, the statement's column order.
                        for (String colName : values[0].keySet()) {
                            DatabaseUtils.bindObjectToProgram(insertStatement, j++, cv.get(colName));
                        }
                        // executeInsert returns -1 on a failed row, which is not counted but does not
                        // abort the batch; a row naming other columns than the first row is inserted
                        // on its own.
                        long result = cv.keySet().equals(values[0].keySet()) ? insertStatement.executeInsert() : sqlDB.insert(tableName, null, cv);
                        if (result != -1) {
                            numInserted++;
                        }
                    }
                    sqlDB.setTransactionSuccessful();
                } finally {
                    // The transaction is always ended, committing only if marked successful.
                    sqlDB.endTransaction();
                }
                context.getContentResolver().notifyChange(uri, null);
            } else {
                // -1 signals no table or no rows, distinct from zero rows inserted.
                numInserted = -1;
            }
        } catch (SQLException e) {
            ErrorLogger.logError(e);
            new StringBuilder("bulkInsert() ").append(e.toString());
        }
        return numInserted;
    }

    protected final boolean isConnected() {
        return connectivity.isLoaded();
    }

    /**
     * Sub-classes implement this to determine what table insert/update/delete will act on.
     */
    public abstract String tableName();
}

/*
 * Opens and versions the app's SQLite database from SQL scripts stored under the assets database
 * folder. One shared helper is created on first request. Creation runs the table script, each
 * upgrade step runs one numbered script, and a downgrade runs the script named for the old
 * version. Every script is split into statements and run in one transaction, and failing
 * statements are skipped.
 */
package com.welravel.uma.contentprovider.database;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;

import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.TextFileReader;

import java.util.Locale;

public final class DatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = DatabaseHelper.class.getSimpleName();
    private static final String DATABASE_NAME = "ethan.db";
    private static final int DATABASE_VERSION = 19;

    @SuppressLint("StaticFieldLeak")
    private static DatabaseHelper instance;

    // Removes ott entries that expired before the given time; entries with -1 never expire.
    static void deleteExpiredOttEntries(SQLiteDatabase database, long timestamp) {
        try {
            database.beginTransaction();
            // Locale.US keeps the timestamp written with ASCII digits in the SQL text.
            database.execSQL(String.format(Locale.US,
                    "DELETE FROM ott WHERE expiration_date<%d AND expiration_date != -1;", Long.valueOf(timestamp)));
            database.setTransactionSuccessful();
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteFullException e) {
                e.getMessage();
            }
        }
    }

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    public Context context;

    /**
     * Synchronized so that concurrent first calls create a single helper; the first caller's
     * context is kept and later contexts are ignored.
     */
    public static synchronized DatabaseHelper getInstance(Context c) {
        if (instance == null) {
            instance = new DatabaseHelper(c);
        }
        return instance;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        runScript(context, db, "createTables.sql");
    }

    /**
     * All statements share one transaction that is always marked successful, so a statement that
     * throws SQLException is dropped while the others still commit.
     */
    private static void executeScripts(SQLiteDatabase db, String[] operations) {
        db.beginTransaction();

        for (String operation : operations) {
            // Blank pieces, such as the text after a script's last semicolon, are skipped, and the
            // semicolon removed by the split is put back.
            if (Strings.isNotEmpty(operation.trim())) {
                try {
                    db.execSQL(operation + ";");
                } catch (SQLException e) {
                    // statements that fail are skipped
                }
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static void runScript(Context context, SQLiteDatabase db, String filename) {
        final String operations = TextFileReader.readAsset(context, "database/" + filename);
        // Splits on every semicolon, so a script's statements must not hold a semicolon inside
        // them, for example in a string literal.
        final String[] eachOperation = operations.split(";");
        executeScripts(db, eachOperation);
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Applies each step in order: going from 17 to 19 runs dbupgrade_0018.sql and then
        // dbupgrade_0019.sql, with the number zero-padded to four digits.
        int upgradeTo = oldVersion + 1;
        while (upgradeTo <= newVersion) {
            final String filename = String.format(Locale.US, "dbupgrade_%04d.sql", upgradeTo);
            runScript(context, db, filename);
            upgradeTo++;
        }
    }

    @Override
    public final void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // only versions above 4 have a downgrade script
        if (oldVersion > 4) {
            // Only one script runs, named for the old version: going from 19 down to 17 runs
            // dbdowngrade_0019.sql alone. Versions 4 and below use SQLiteOpenHelper's default
            // handling, which throws.
            final String filename = String.format(Locale.US, "dbdowngrade_%04d.sql", oldVersion);
            runScript(context, db, filename);
        } else {
            super.onDowngrade(db, oldVersion, newVersion);
        }
    }

    // Callback passed to the background cleanup of expired ott entries
    public interface CleanupCallback {

        void releaseContentProvider();
    }
}

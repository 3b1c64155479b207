package com.welravel.uma.contentprovider.database;

import android.database.sqlite.SQLiteDatabase;
import android.os.Process;

public final class DatabaseHelper$1 implements Runnable {

    final SQLiteDatabase database;
    final DatabaseHelper.CleanupCallback cleanupCallback;
    final long cleanupCallbackTimeStamp;
    final DatabaseHelper callback;

    /**
     * The helper, database, callback and cutoff time are captured at construction; only the
     * database and time are used by run.
     */
    public DatabaseHelper$1(DatabaseHelper databasehelper, SQLiteDatabase sqlitedatabase, DatabaseHelper.CleanupCallback cleanupcallback, long l) {
        callback = databasehelper;
        database = sqlitedatabase;
        cleanupCallback = cleanupcallback;
        cleanupCallbackTimeStamp = l;
    }

    @Override
    public final void run() {
        // Priority 10 is a background level, keeping the cleanup off the UI thread's share of CPU.
        Process.setThreadPriority(10);
        DatabaseHelper.deleteExpiredOttEntries(database, cleanupCallbackTimeStamp);
    }
}

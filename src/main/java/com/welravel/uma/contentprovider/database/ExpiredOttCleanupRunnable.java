/*
 * Deletes expired OTT entries from a database in the background. A caller builds it with the
 * cutoff timestamp and hands it to a thread, and run lowers that thread's priority and then passes
 * the database and cutoff to DatabaseHelper.deleteExpiredOttEntries.
 */
package com.welravel.uma.contentprovider.database;

import android.database.sqlite.SQLiteDatabase;
import android.os.Process;

public final class ExpiredOttCleanupRunnable implements Runnable {

    final SQLiteDatabase database;
    final DatabaseHelper.CleanupCallback cleanupCallback;
    final long timestamp;
    final DatabaseHelper helper;

    /**
     * The helper, database, callback and cutoff time are captured at construction; only the
     * database and time are used by run.
     */
    public ExpiredOttCleanupRunnable(DatabaseHelper helper, SQLiteDatabase database, DatabaseHelper.CleanupCallback cleanupCallback, long timestamp) {
        this.helper = helper;
        this.database = database;
        this.cleanupCallback = cleanupCallback;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        // Priority 10 is a background level, keeping the cleanup off the UI thread's share of CPU.
        Process.setThreadPriority(10);
        // The lowered priority belongs to whichever thread called run and stays with it after the
        // delete returns.
        DatabaseHelper.deleteExpiredOttEntries(database, timestamp);
    }
}

/*
 * Replaces the ottdigest table contents with a set of digest entries. addAll first deletes every
 * row in one committed transaction, then inserts one row per entry, holding its uuid and
 * streamable and downloadable flags, in a second transaction. Because the delete commits on its
 * own, a failed insert pass leaves the table empty. set goes through the same path, so writing one
 * entry clears all others, and get is not supported.
 */
package com.welravel.uma.app.ottdigest;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;

import com.welravel.uma.app.common.l.BulkStore;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.contentprovider.ProviderUris;
import com.welravel.uma.contentprovider.database.DatabaseHelper;
import com.welravel.uma.ethan.api.digest.DigestEntry;

import java.util.Collections;

/**
 * Stores OTT Digests into the store.
 */
public final class OttDigestWriter implements BulkStore<DigestEntry> {

    private final Context context;

    public OttDigestWriter(Context context) {
        this.context = context;
    }

    @Override
    public final void addAll(Iterable<DigestEntry> items) {
        DatabaseHelper dbHelper = DatabaseHelper.getInstance(context);
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();
            // Committed before any insert, so the table is empty even if the insert pass later
            // rolls back.
            database.execSQL("DELETE FROM ottdigest;");
            database.setTransactionSuccessful();
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteFullException e) {
                // A full-disk error on ending the delete is swallowed here, and the insert pass
                // still runs.
                e.getMessage();
            }
        }

        // The writable database is fetched again for the second, separate transaction.
        database = dbHelper.getWritableDatabase();
        try {
            database.beginTransaction();

            for (DigestEntry item : items) {
                String table = ProviderUris.getOttDigestPathSegment();
                ContentValues values = new ContentValues();
                values.put("program_uuid", item.uuid);
                values.put("streamable", item.subscribed);
                values.put("downloadable", item.downloaded);
                // SQLiteDatabase.insert reports a failed row by returning -1 rather than throwing,
                // so that row is skipped and the rest still commit.
                database.insert(table, null, values);
            }
            database.setTransactionSuccessful();
        } finally {
            try {
                database.endTransaction();
            } catch (SQLiteFullException e) {
                // A full-disk error on commit is logged rather than thrown to the caller.
                ErrorLogger.logError(e);
            }
        }
    }

    @Override
    public final void set(DigestEntry digestEntry) {
        // Writes through addAll, so the table ends up holding only this entry.
        addAll(Collections.singletonList(digestEntry));
    }

    @Override
    public final DigestEntry get() {
        // The writer is write-only; reading always throws.
        throw new UnsupportedOperationException();
    }
}

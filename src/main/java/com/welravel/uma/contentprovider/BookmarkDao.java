/*
 * Writes bookmark rows into the app's SQLite database and reads them back through the
 * ContentResolver. Each write method runs its statements in one transaction, marks it successful
 * and then notifies observers of the affected URI. A RuntimeException is logged through
 * ErrorLogger. The transaction always ends in finally, so a failure before
 * setTransactionSuccessful rolls back the whole batch. observeBookmarks queries on subscription,
 * maps rows with BookmarkMapper and drops those rejected by BookmarkValidityFilter.
 */
package com.welravel.uma.contentprovider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.net.Uri;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.bookmark.waystowatch.WaysToWatchMapper;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.contentprovider.bookmark.BookmarkValuesTransformer;

import io.reactivex.Observable;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import javax.inject.Inject;
import javax.inject.Named;

public final class BookmarkDao {

    final ContentResolver contentResolver;
    private final SQLiteDatabase database;
    private final BookmarkOrder bookmarkOrder;
    private final BookmarkValuesTransformer transformer;
    /**
     * Read by BookmarkMapper through its BookmarkDao reference.
     */
    final WaysToWatchMapper bookmarkHelper;

    /**
     * The database must be the writable one bound under "writeableDatabase", since every method
     * except observeBookmarks writes through it.
     */
    @Inject
    public BookmarkDao(ContentResolver contentResolver, @Named("writeableDatabase") SQLiteDatabase database, BookmarkOrder bookmarkOrder, BookmarkValuesTransformer transformer, WaysToWatchMapper bookmarkHelper) {
        this.contentResolver = contentResolver;
        this.database = database;
        this.bookmarkOrder = bookmarkOrder;
        this.transformer = transformer;
        this.bookmarkHelper = bookmarkHelper;
    }

    /**
     * Converts the entities to ContentValues and writes them with SQLite replace. A row that
     * conflicts on a unique key is deleted and re-inserted rather than failing the batch.
     */
    public final int replaceBookmarks(List<BookmarkEntity> bookmarkEntities) {

        final List<ContentValues> contentValues = transformer.transform(bookmarkEntities);

        database.beginTransaction();
        try {
            for (final ContentValues part : contentValues) {
                database.replace(ProviderUris.getBookmarkMetadataPathSegment(), null, part);
            }
            database.setTransactionSuccessful();
            // Notifies the bookmark metadata URI, not the ott URI used by the other writers.
            contentResolver.notifyChange(ProviderUris.getBookmarkMetadataUri(), null);
        } catch (RuntimeException exception) {
            ErrorLogger.logError(exception);
            return 0;
        } finally {
            database.endTransaction();
        }
        return 0;
    }

    /**
     * Inserts rows corresponding to the entries in the bookmarks collection if an
     * entry with the programme id does not already exist in the ott
     * (bookmark) table
     *
     * @param bookmarks list of bookmarks
     * @return number of inserted records
     */
    public final int insertBookmarksIfNotExists(List<BookmarkEntity> bookmarks) {

        int insertedRows = 0;

        final String table = ProviderUris.getOttPathSegment();
        // One compiled statement is reused for every bookmark. INSERT ... SELECT ... WHERE NOT
        // EXISTS inserts only when no row has the same programme_id, so existing rows keep their
        // values. Placeholders 1 to 4 are the column values, and 5 repeats the content id for the
        // existence check.
        final String sql = String.format(
                "INSERT INTO %s (%s, %s, %s, %s) SELECT ?, ?, ?, ? WHERE NOT EXISTS (SELECT 1 FROM %s WHERE %s = ?);",
                table,
                "last_played_position_server",
                "last_played_timestamp_server",
                "programme_id",
                "uuid",
                table,
                "programme_id");

        final SQLiteStatement insertSingle = database.compileStatement(sql);

        database.beginTransaction();
        try {
            for (BookmarkEntity bookmark : bookmarks) {
                // Resets the previous bookmark's values before binding the next.
                insertSingle.clearBindings();

                insertSingle.bindLong(1, bookmark.streamPositionSeconds);
                insertSingle.bindLong(2, bookmark.lastPlayedTimestampSeconds);
                insertSingle.bindString(3, bookmark.contentId);
                // A null uuid is stored as an empty string, because bindString rejects null.
                insertSingle.bindString(4, bookmark.uuid == null ? "" : bookmark.uuid);
                insertSingle.bindString(5, bookmark.contentId);

                final long resultRowId = insertSingle.executeInsert();

                // executeInsert returns -1 when the NOT EXISTS check skipped the row, so only real
                // inserts are counted. Three bookmarks with one already stored give 2.
                if (resultRowId != -1) {
                    insertedRows++;
                }
            }
            database.setTransactionSuccessful();
            contentResolver.notifyChange(ProviderUris.getOttUri(), null);
        } catch (RuntimeException exception) {
            ErrorLogger.logError(exception);
            // A failure resets the count to 0, matching the rolled-back transaction.
            insertedRows = 0;
        } finally {
            database.endTransaction();
        }

        new StringBuilder("bulkInsertBookmarksIfNotExists: added ").append(insertedRows)
                .append(" ott (bookmark) into the database");

        return insertedRows;
    }

    /**
     * Updates the server position and timestamp only where the programme matches and the stored
     * server timestamp is strictly older. A stored 1000 with an incoming 900 or 1000 leaves the
     * row untouched.
     */
    public final void updateLastPlayedPositionAndTimestamp(List<BookmarkEntity> bookmarks) {

        int updatedRows = 0;

        database.beginTransaction();
        try {
            for (final BookmarkEntity bookmark : bookmarks) {
                final ContentValues values = new ContentValues();
                values.put("last_played_position_server", bookmark.streamPositionSeconds);
                values.put("last_played_timestamp_server", bookmark.lastPlayedTimestampSeconds);
                // The uuid column is only written when present, so a null uuid never clears a
                // stored one.
                if (bookmark.uuid != null) {
                    values.put("uuid", bookmark.uuid);
                }

                updatedRows += database.update(ProviderUris.getOttPathSegment(), values,
                        "programme_id=? AND last_played_timestamp_server<?",
                        new String[] {bookmark.contentId, String.valueOf(bookmark.lastPlayedTimestampSeconds)});
            }
            database.setTransactionSuccessful();
            contentResolver.notifyChange(ProviderUris.getOttUri(), null);
        } catch (RuntimeException exception) {
            ErrorLogger.logError(exception);
        } finally {
            database.endTransaction();
        }

        final String debugMessage = String.format(Locale.US, "%s: updated %d ott (bookmark) items",
                "bulkUpdateBookmarksLastPlayedPositionAndTimestampServer", updatedRows);
    }

    /**
     * For each bookmark that has a uuid and an OTT way to watch, sets the programme id of the rows
     * with that uuid to the programme id of the way to watch.
     *
     * @param bookmarks list of bookmarks to update
     */
    public final void updateProgrammeIds(List<BookmarkEntity> bookmarks) {

        int updatedRows = 0;

        database.beginTransaction();
        try {
            for (final BookmarkEntity bookmark : bookmarks) {
                // Bookmarks lacking a programme, an OTT way to watch or a uuid are skipped rather
                // than failing the batch.
                if ((bookmark.programme != null && bookmark.programme.getOttWayToWatch() != null && bookmark.uuid != null)) {
                    final ContentValues values = new ContentValues();
                    values.put("programme_id", bookmark.programme.getOttWayToWatch().programmeId);
                    values.put("uuid", bookmark.uuid);

                    updatedRows += database.update(ProviderUris.getOttPathSegment(), values, "uuid=?", new String[] {bookmark.uuid});
                }
            }
            database.setTransactionSuccessful();
            contentResolver.notifyChange(ProviderUris.getOttUri(), null);
        } catch (RuntimeException exception) {
            ErrorLogger.logError(exception);
        } finally {
            database.endTransaction();
        }

        final String debugMessage = String.format(Locale.US, "%s: updated %d ott (bookmark) items",
                "bulkUpdateBookmarksProgrammeId", updatedRows);
    }

    /**
     * Sets becs_enriched to 1 on every row matching each uuid, sharing one ContentValues because
     * it never changes. Unmatched uuids are ignored, and an empty collection still commits and
     * notifies.
     */
    public final void markBecsEnriched(Collection<String> bootstrapUuids) {
        final ContentValues values = new ContentValues();
        values.put("becs_enriched", 1);

        database.beginTransaction();
        try {
            for (final String bootstrapUuid : bootstrapUuids) {
                database.update(ProviderUris.getOttPathSegment(),
                        values,
                        "uuid=?",
                        new String[] {bootstrapUuid});
            }
            database.setTransactionSuccessful();
            contentResolver.notifyChange(ProviderUris.getOttUri(), null);
        } catch (RuntimeException exception) {
            ErrorLogger.logError(exception);
        } finally {
            database.endTransaction();
        }
    }

    public final Observable<BookmarkEntity> observeBookmarks(final Uri uri) {
        // defer runs the query when each subscriber subscribes, not when this method is called, so
        // every subscription sees current rows. A null cursor yields an empty stream.
        return Observable.defer(new Callable<Observable<BookmarkEntity>>() {
            @Override
            public Observable<BookmarkEntity> call() throws Exception {
                final Cursor bookmarkCursor = contentResolver.query(uri, null, null, null, null);
                Observable<BookmarkEntity> bookmarkEntities = Observable.empty();
                if (bookmarkCursor != null) {
                    bookmarkEntities = Observable.fromIterable(CursorIterable.forCursor(bookmarkCursor))
                            .map(new BookmarkMapper(BookmarkDao.this));
                }
                return bookmarkEntities;
            }
        }).filter(new BookmarkValidityFilter(BookmarkDao.this));
    }

}

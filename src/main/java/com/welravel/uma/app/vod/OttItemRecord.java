/*
 * Copies one bookmark row from a Cursor into final fields, looking each column up by name at
 * construction, so the cursor must already be positioned on a row. Local and server playback
 * values are both kept, letting OttItemMapper pick the more recent position. Bookmark metadata is
 * read only when the row carries a content_id column.
 */
package com.welravel.uma.app.vod;

import android.database.Cursor;

import com.welravel.uma.app.bookmark.repository.local.model.BookmarkMetadataDo;

public final class OttItemRecord {
    public final String programmeId;
    public final int lastPlayedPosition;
    /**
     * Stored as an int; OttItemMapper treats any nonzero value as fully watched.
     */
    final int fullyWatched;
    final long expirationDate;
    /**
     * Server-side position, used by OttItemMapper instead of the local one when the server
     * timestamp is newer.
     */
    public final int lastPlayedPositionServer;
    public final long lastPlayedTimestampServer;
    /**
     * Local timestamp in milliseconds; OttItemMapper converts it to seconds before comparing it
     * with the server timestamp.
     */
    public final long lastPlayedTimestampMillis;
    public final String uuid;
    private final int becsEnriched;
    public final BookmarkMetadataDo bookmarkMetadata;

    /**
     * Every column except content_id is expected to be present in the cursor's projection.
     */
    public OttItemRecord(final Cursor cursor) {
        programmeId = cursor.getString(cursor.getColumnIndex("programme_id"));
        lastPlayedPosition = cursor.getInt(cursor.getColumnIndex("last_played_position"));
        fullyWatched = cursor.getInt(cursor.getColumnIndex("is_fully_watched"));
        expirationDate = cursor.getLong(cursor.getColumnIndex("expiration_date"));
        lastPlayedPositionServer = cursor.getInt(cursor.getColumnIndex("last_played_position_server"));
        lastPlayedTimestampServer = cursor.getLong(cursor.getColumnIndex("last_played_timestamp_server"));
        lastPlayedTimestampMillis = cursor.getLong(cursor.getColumnIndex("last_played_timestamp"));
        uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        becsEnriched = cursor.getInt(cursor.getColumnIndex("becs_enriched"));
        // getColumnIndex returns -1 for an absent column, so metadata is built only for queries
        // that include content_id, and stays null otherwise.
        if (cursor.getColumnIndex("content_id") != -1) {
            bookmarkMetadata = new BookmarkMetadataDo(cursor);
        } else {
            bookmarkMetadata = null;
        }
    }

    /**
     * Lists every field, the metadata object included, for logging.
     */
    @Override
    public String toString() {
        final StringBuilder builder = new StringBuilder("OttItemDO{");
        builder.append("mProgrammeId='").append(programmeId).append('\'')
                .append(", mLastPlayedPositionSeconds=").append(lastPlayedPosition)
                .append(", mIsFullyWatched=").append(fullyWatched)
                .append(", mExpirationDate=").append(expirationDate)
                .append(", mLastPlayedPositionServerSeconds=").append(lastPlayedPositionServer)
                .append(", mLastPlayedTimestampServerSeconds=").append(lastPlayedTimestampServer)
                .append(", mLastPlayedTimestampMillis=").append(lastPlayedTimestampMillis)
                .append(", mUuid='").append(uuid).append('\'')
                .append(", mBecsEnriched=").append(becsEnriched)
                .append(", mBookmarkMetadataDO=").append(bookmarkMetadata)
                .append('}');
        return builder.toString();
    }
}

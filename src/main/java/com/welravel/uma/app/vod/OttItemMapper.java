package com.welravel.uma.app.vod;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Mapper for transforming a set of Ott related database
 * columns from an {@link OttItemRecord} into an {@link OttItem}.
 */

public final class OttItemMapper {

    @Inject
    public OttItemMapper() {
    }
    
    /**
     * Picks whichever position is newer. For example, a local time of 1000500 ms becomes 1000 s; a
     * server time of 1001 s beats it, so the server position is used.
     */
    public static OttItem toOttItem(final OttItemRecord record) {

        final boolean isFullyWatched = record.fullyWatched != 0;
        int lastPlayedPositionSeconds = record.lastPlayedPosition;
        // Converts to seconds, truncating, so it can be compared with the server timestamp.
        long lastPlayedTimestampSeconds = TimeUnit.MILLISECONDS.toSeconds(record.lastPlayedTimestampMillis);

        // Use the server position when the server timestamp is more recent than the local one.
        if (lastPlayedTimestampSeconds < record.lastPlayedTimestampServer) {
            lastPlayedPositionSeconds = record.lastPlayedPositionServer;
        }

        return new OttItem(
                record.programmeId,
                lastPlayedPositionSeconds, isFullyWatched, record.expirationDate, record.uuid);
    }
}

/*
 * Turns one cursor row into a BookmarkEntity for observeBookmarks, choosing between the device and
 * server playback values.
 */
package com.welravel.uma.contentprovider;

import android.database.Cursor;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.app.bookmark.waystowatch.WaysToWatchMapper;
import com.welravel.uma.app.vod.OttItemRecord;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

import io.reactivex.functions.Function;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

final class BookmarkMapper implements Function<Cursor, BookmarkEntity> {

    final BookmarkDao bookmarkDao;

    BookmarkMapper(BookmarkDao bookmarkDao) {
        this.bookmarkDao = bookmarkDao;
    }

    @Override
    public BookmarkEntity apply(Cursor bookmarkCursor) throws Exception {
        final WaysToWatchMapper bookmarkHelper = bookmarkDao.bookmarkHelper;
        final OttItemRecord ottItemRecord = new OttItemRecord(bookmarkCursor);
        final int streamPosition;
        final long timeStamp;

        // If the last played timestamp on the device is more recent than the one returned from the server, use the device values,
        // otherwise we use the server ones.
        final boolean isLastPlayedTimeOnDeviceMoreRecentThanOnServer =
                TimeUnit.MILLISECONDS.toSeconds(ottItemRecord.lastPlayedTimestampMillis) >= ottItemRecord.lastPlayedTimestampServer;
        // Device milliseconds are truncated to seconds before comparing with the server seconds,
        // and a tie favours the device. For example, 90,999 ms becomes 90 s, which equals a server
        // 90, so the device position wins.
        if (isLastPlayedTimeOnDeviceMoreRecentThanOnServer) {
            streamPosition = ottItemRecord.lastPlayedPosition;
            // Setting and reading the same millisecond value leaves it unchanged, so timeStamp is
            // the device millis in whole seconds.
            final Calendar calendar = bookmarkHelper.helper.clock.getCalendar();
            calendar.setTimeInMillis(ottItemRecord.lastPlayedTimestampMillis);
            final long lastPlayedTimestampMillis = calendar.getTimeInMillis();
            timeStamp = TimeUnit.MILLISECONDS.toSeconds(lastPlayedTimestampMillis);
        } else {
            streamPosition = ottItemRecord.lastPlayedPositionServer;
            // Whichever source wins, timeStamp ends up in seconds.
            final long lastPlayedTimestampMillis = bookmarkHelper.helper.calendarForEpochSeconds(ottItemRecord.lastPlayedTimestampServer).getTimeInMillis();
            timeStamp = TimeUnit.MILLISECONDS.toSeconds(lastPlayedTimestampMillis);
        }

        final WaysToWatchProgramme waysToWatchProgramme = WaysToWatchMapper.toProgramme(ottItemRecord.bookmarkMetadata);
        final BookmarkEntity.Builder builder = new BookmarkEntity.Builder(ottItemRecord.programmeId)
                .setPlaybackPosition(streamPosition, timeStamp);
        // uuid and programme are set on the builder's fields directly after the position; the
        // programme comes from the row's stored metadata.
        builder.uuid = ottItemRecord.uuid;
        builder.programme = waysToWatchProgramme;
        return builder.build();
    }
}

/*
 * Builds a single-row cursor holding every column a bookmark metadata record reads, wraps it in
 * BookmarkMetadataDo and passes it to WaysToWatchMapper.toProgramme. The test then checks the
 * programme's uuid type and the fields of its first way to watch.
 */
package com.welravel.uma.app.bookmark.waystowatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.MatrixCursor;

import com.welravel.uma.app.bookmark.repository.local.model.BookmarkMetadataDo;
import com.welravel.uma.ethan.api.search.UuidType;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A stored bookmark row becomes a programme with one OTT way to watch, available for download
 * and streaming until the row's end times.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WaysToWatchMapperTest {
    @Test
    public void aBookmarkRowBecomesAnOttProgrammeWithItsAvailabilities() {
        // A LinkedHashMap keeps insertion order, so keySet and values below come out in matching
        // order and each column name lines up with its own value in the cursor.
        Map<String, Object> row = new LinkedHashMap<>();
        // Numeric and flag columns are filled with 0 and text columns with null; only the columns
        // set after these two loops are asserted on.
        for (String column : new String[] {"episode_number", "season_number", "trailer", "added_time", "duration",
                "has_audio_description", "has_subtitles", "is_3d"}) {
            row.put(column, 0);
        }
        for (String column : new String[] {"season_title", "season_uuid", "series_title", "series_uuid", "description",
                "type", "rating", "audio_type", "channel_group_id", "channel_group_name", "channel_name",
                "programme_id", "provider_id", "provider_name", "service_id", "video_type"}) {
            row.put(column, null);
        }
        // The size is a long above Integer.MAX_VALUE (3,000,000,000 against 2,147,483,647), so it
        // only survives the mapping if it is read as a long.
        row.put("file_size", 3000000000L);
        row.put("title", "Film");
        row.put("uuid", "u-1");
        row.put("uuid_type", "programme");
        row.put("synopsis", "A film.");
        // A start of credits of -1 is expected to reach the way to watch as null, as asserted
        // below.
        row.put("start_of_credits_millis", -1L);
        row.put("download_available_end_time_seconds", 2000L);
        row.put("streaming_available_end_time_seconds", 3000L);
        // A MatrixCursor starts before its first row, so moveToFirst is needed before
        // BookmarkMetadataDo reads the columns.
        MatrixCursor cursor = new MatrixCursor(row.keySet().toArray(new String[0]));
        cursor.addRow(row.values().toArray());
        cursor.moveToFirst();

        WaysToWatchProgramme programme = WaysToWatchMapper.toProgramme(new BookmarkMetadataDo(cursor));

        assertEquals(UuidType.PROGRAMME, programme.uuidType);
        // The cast expects the first way to watch to be the OTT one; any other kind would throw
        // ClassCastException here.
        OttWayToWatch ott = (OttWayToWatch) programme.waysToWatch.get(0);
        assertEquals("A film.", ott.synopsis);
        assertNull(ott.startOfCreditsMillis);
        assertEquals(3000000000L, ott.fileSize);
        // Availabilities are expected in a fixed order: download first with its end time of 2000,
        // then streaming with 3000.
        assertEquals("DOWNLOAD", ott.availabilities.get(0).offeringType);
        assertEquals(2000L, ott.availabilities.get(0).availableEndTime);
        assertEquals("STREAMING", ott.availabilities.get(1).offeringType);
        assertEquals(3000L, ott.availabilities.get(1).availableEndTime);
    }
}

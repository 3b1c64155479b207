/*
 * Checks that turning a bookmark into ContentValues puts its programme's season uuid and series
 * uuid in separate columns, each keeping its own value. It runs under Robolectric so that
 * Android's ContentValues works off-device.
 */
package com.welravel.uma.contentprovider.bookmark;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ContentValues;

import com.welravel.uma.app.bookmark.entity.BookmarkEntity;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A bookmark's programme is stored with its season and its series.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BookmarkValuesTransformerTest {
    @Test
    public void aBookmarkKeepsItsSeasonApartFromItsSeries() {
        BookmarkEntity.Builder builder = new BookmarkEntity.Builder("107");
        builder.programme = new WaysToWatchProgramme();
        // The season and series values differ, so the asserts catch either column being filled
        // from the other field.
        builder.programme.seasonuuid = "season-2";
        builder.programme.seriesuuid = "series-1";

        // transform returns a value that must be cast to ContentValues; if it returns any other
        // type, the cast throws and the test fails.
        ContentValues values = (ContentValues) new BookmarkValuesTransformer().transform(builder.build());

        assertEquals("season-2", values.getAsString("season_uuid"));
        assertEquals("series-1", values.getAsString("series_uuid"));
    }
}

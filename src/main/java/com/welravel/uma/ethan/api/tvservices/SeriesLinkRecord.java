/*
 * Holds an event id and whether it is series-linked; fromCursor reads both from the cursor's
 * current row, treating series_linked value 1 as linked and any other value as not, and returns
 * null for a null cursor.
 */
package com.welravel.uma.ethan.api.tvservices;

import android.database.Cursor;

public final class SeriesLinkRecord {
    public final String eventId;
    public final boolean seriesLinked;

    public SeriesLinkRecord(String eventId, boolean seriesLinked) {
        this.eventId = eventId;
        this.seriesLinked = seriesLinked;
    }

    public static SeriesLinkRecord fromCursor(final Cursor cursor) {
        if (cursor != null) {
            return new SeriesLinkRecord(
                    cursor.getString(cursor.getColumnIndex("event_id")),
                    cursor.getInt(cursor.getColumnIndex("series_linked")) == 1);
        }
        return null;
    }
}

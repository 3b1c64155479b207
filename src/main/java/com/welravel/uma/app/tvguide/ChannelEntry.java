/*
 * Pairs a calendar provider with a date formatter, plus a mutable position set by the caller.
 */
package com.welravel.uma.app.tvguide;

import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

/**
 * Wraps data and its date formatter.
 */

public final class ChannelEntry {

    public final CalendarProvider data;
    public final DateFormatter callback;
    /**
     * position is not set by the constructor and starts at 0.
     */
    public int position;

    public ChannelEntry(CalendarProvider data, DateFormatter callback) {
        this.data = data;
        this.callback = callback;
    }
}

/*
 * Static helpers for the grid: picking the programmes that overlap a minute window, formatting
 * epoch seconds and minute-of-day values as time text, and getting a date formatter or calendar.
 * The formatting helpers take their formatter or calendar as arguments and keep no state between
 * calls.
 */
package com.welravel.uma.gridview.interfaces;

import android.content.Context;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * Common utilities for date formatting, calendar operations and programme filtering.
 */
public final class GridUtils {

    public static final TimeZone UTC = TimeZone.getTimeZone("UTC");

    public static List<GridProgramme> filterProgrammes(int startMin, int endMin, int startOffset,
            List<GridProgramme> programmes) {

        List<GridProgramme> result = new ArrayList<>();

        if (programmes != null) {
            for (GridProgramme programme : programmes) {
                // A programme is kept if it starts inside [startMin, endMin), ends inside
                // (startMin, endMin], or starts before and ends after the window. With a window of
                // 60 to 120, a start of 50 and a duration of 20 gives an end of 70, so it is kept;
                // a start of exactly 120 is left out. A null list gives an empty list.
                int start = programme.getDayOffsetSeconds() - startOffset;
                int end = start + programme.getDurationMinutes();

                if (start >= startMin && start < endMin
                    || end > startMin && end <= endMin
                    || start < startMin && end > endMin) {

                    result.add(programme);
                }
            }
        }

        return result;
    }

    public static String formatTimestamp(DateFormatter dateFormatter, long seconds, String format) {
        Date date = new Date(TimeUnit.SECONDS.toMillis(seconds));
        return dateFormatter.getDateFormat(format).format(date);
    }

    public static DateFormatter getDateFormatter(Context context) {
        // Gives null when the context is not a DateFormatProvider, so callers get no formatter in
        // that case.
        return context instanceof DateFormatProvider ? ((DateFormatProvider) context).getDateFormatter() : null;
    }

    public static Calendar getCalendar() {
        return com.sky.time.TimeProviders.getInstance().getCalendar();
    }

    public static String formatMinutes(int minutes, String dateTimeFormat, Calendar calendar) {
        // For 810 minutes this gives hours 13 and minutes 30, which format as "1.30pm" with
        // "h.mma", because the am/pm strings are set to lower case. The calendar passed in is
        // changed in place.
        int hours = minutes / 60;
        minutes = minutes % 60;

        // We need to set on the calendar the hours and minutes. It doesn't matter what date these
        // are for as we are only formatting the time.
        calendar.set(Calendar.HOUR_OF_DAY, hours);
        calendar.set(Calendar.MINUTE, minutes);

        DateFormatSymbols symbols = new DateFormatSymbols();
        symbols.setAmPmStrings(new String[]{"am", "pm"});

        SimpleDateFormat format = new SimpleDateFormat(dateTimeFormat, symbols);
        format.setTimeZone(TimeZone.getDefault());

        return format.format(calendar.getTime());
    }
}

/*
 * Converts a time string to whole epoch seconds with the caller's DateFormat, so the pattern and
 * time zone come from the caller.
 */
package com.welravel.uma.app.settings.recentlywatched.details;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * Parse time to seconds
 */

public final class TimeParser {
    private DateFormat dateFormat;

    public TimeParser(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public final long parseToSeconds(String time) {
        long seconds = 0L;
        try {
            Date date = this.dateFormat.parse(time);
            // Milliseconds are truncated, so 1500 ms gives 1 s; a ParseException leaves the result
            // at 0.
            seconds = TimeUnit.MILLISECONDS.toSeconds(date.getTime());
        } catch (ParseException ignore) {
        }
        return seconds;
    }
}

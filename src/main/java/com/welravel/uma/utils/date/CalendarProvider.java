/*
 * Gives the app one adjustable clock on top of a TimeSource. now and currentEpochSeconds read
 * through Clock, which adds an offset in milliseconds to the time source's current time; setTime
 * and setOffset change that offset. calendarForEpochSeconds and createDateFormat go to the time
 * source directly, since they set an explicit time or need only its zone.
 */
package com.welravel.uma.utils.date;

import com.welravel.bootstrap.uma.steps.clock.TimeSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Hands out calendars and date formats of the app's clock; every calendar returned is a fresh copy
 * that the caller may change.
 */
public class CalendarProvider {
    /** The app's clock: the time source's time, moved by the offset that the box's time sets. */
    public final Clock clock;
    private final TimeSource timeSource;

    public CalendarProvider(TimeSource timeSource) {
        this.timeSource = timeSource;
        this.clock = new Clock(timeSource);
    }

    /**
     * The current time.
     */
    public Calendar now() {
        return clock.getCalendar();
    }

    public long currentEpochSeconds() {
        // The conversion truncates: 1,999 ms after the epoch gives 1 second.
        return TimeUnit.MILLISECONDS.toSeconds(now().getTimeInMillis());
    }

    /**
     * A calendar in the clock's time zone set to the given epoch seconds.
     */
    public Calendar calendarForEpochSeconds(long epochSeconds) {
        Calendar calendar = timeSource.getCalendar();
        // The offset is not added here; the given seconds are used as they are.
        calendar.setTimeInMillis(TimeUnit.SECONDS.toMillis(epochSeconds));
        return calendar;
    }

    /**
     * A date format of the given pattern in the clock's time zone.
     */
    public SimpleDateFormat createDateFormat(String pattern) {
        return timeSource.formatDate(pattern);
    }

    /**
     * The time source's clock with an offset on top.
     */
    public static final class Clock {
        private final TimeSource timeSource;
        /**
         * Volatile, so an offset set on one thread is seen by getCalendar on another.
         */
        private volatile long offsetMillis;

        Clock(TimeSource timeSource) {
            this.timeSource = timeSource;
        }

        public Calendar getCalendar() {
            Calendar calendar = timeSource.getCalendar();
            calendar.setTimeInMillis(calendar.getTimeInMillis() + offsetMillis);
            return calendar;
        }

        /**
         * Sets the clock to the given time, for example a time that a server reports.
         */
        public void setTime(long time, TimeUnit unit) {
            // Stores the target time minus the source's current time. For example, a target of
            // 10,000 ms with the source at 9,000 ms gives an offset of 1,000, which getCalendar
            // then adds to each reading.
            offsetMillis = unit.toMillis(time) - timeSource.getCalendar().getTimeInMillis();
        }

        public void setOffset(long offset, TimeUnit unit) {
            // Replaces the offset that setTime may have set, rather than adding to it.
            offsetMillis = unit.toMillis(offset);
        }
    }
}

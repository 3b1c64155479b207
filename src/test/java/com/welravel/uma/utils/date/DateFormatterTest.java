/*
 * Fixes the app clock at NOW through a FixedTimeSource behind the CalendarProvider, which the
 * DateFormatter asks for the current time, so relative labels do not depend on the real date. One
 * test names days relative to today and then moves the clock. Another parses ISO and schedule
 * dates, including null, empty and bad input. The last formats durations.
 */
package com.welravel.uma.utils.date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.welravel.bootstrap.uma.steps.clock.TimeSource;
import com.welravel.uma.app.tvguide.FixedTimeSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DateFormatterTest {
    /** Wednesday 12 June 2019, 14:05 UTC. */
    private static final long NOW = 1560348300000L;

    /**
     * Fixed clock; only setTime on the provider's clock moves it.
     */
    private static final TimeSource CLOCK = new FixedTimeSource(NOW);

    private final CalendarProvider calendarProvider = new CalendarProvider(CLOCK);
    private final DateFormatter formatter =
            new DateFormatter(RuntimeEnvironment.getApplication().getResources(), calendarProvider);

    /**
     * Adds to DAY_OF_YEAR of a fresh "now" from the provider. Calendar rolls into the next year,
     * so 207 days from 12 June lands on 5 January 2020.
     */
    private Calendar daysFromNow(int days) {
        Calendar calendar = calendarProvider.now();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        return calendar;
    }

    @Test
    public void daysAreNamedRelativeToTodayOnTheAppClock() {
        assertEquals("Today", formatter.formatRelative(daysFromNow(0), false, false));
        assertEquals("Today, 14:05", formatter.formatRelativeTime(TimeUnit.MILLISECONDS.toSeconds(NOW)));
        assertEquals("Tomorrow", formatter.formatRelative(daysFromNow(1), false, false));
        assertEquals("Yesterday", formatter.formatRelative(daysFromNow(-1), false, false));
        // Three days after Wednesday is named by weekday, Saturday; ten days on gives a short
        // date, and another year adds the year.
        assertEquals("Saturday", formatter.formatRelative(daysFromNow(3), false, false));
        assertEquals("22 Jun", formatter.formatRelative(daysFromNow(10), false, true));
        assertEquals("5 January 2020", formatter.formatRelative(daysFromNow(207), false, true));
        assertTrue(formatter.isToday(daysFromNow(0)));
        // 5400 seconds is one hour thirty minutes, shown as 01:30.
        assertEquals("01:30", formatter.formatOffsetFromNow(5400));
        assertEquals("2019-06-12T14:05:00Z", formatter.formatLiveSportToday());

        // A time that the box reports moves the app clock.
        calendarProvider.clock.setTime(TimeUnit.MILLISECONDS.toSeconds(NOW) + 7200, TimeUnit.SECONDS);
        // The clock moved 7200 seconds, so 14:05 reads 16:05.
        assertEquals("16:05", formatter.formatTime(calendarProvider.now()));
        assertEquals(TimeUnit.MILLISECONDS.toSeconds(NOW) + 7200, calendarProvider.currentEpochSeconds());
    }

    @Test
    public void expiryAndScheduleDatesAreReadAndFailedReadsAreSafe() {
        assertFalse(formatter.isExpiredDate(null));
        // Null and empty count as not expired, but text that cannot be parsed counts as expired.
        assertFalse(formatter.isExpiredDate(""));
        assertTrue(formatter.isExpiredDate("not a date"));
        // 14:00 is five minutes before NOW, so expired; 15:00 is 55 minutes ahead.
        assertTrue(formatter.isExpiredDate("2019-06-12T14:00:00Z"));
        assertFalse(formatter.isExpiredDate("2019-06-12T15:00:00Z"));
        // A past date gives the first string; 13 June is the next day, so "Tomorrow" fills the %s.
        assertEquals("Expired", formatter.formatDateOr("2019-06-01T00:00:00Z", "Expired", "Expires %s"));
        assertEquals("Expires Tomorrow", formatter.formatDateOr("2019-06-13T09:00:00Z", "Expired", "Expires %s"));
        // 15:00 minus 14:05 is 55 minutes after NOW.
        assertEquals(NOW + TimeUnit.MINUTES.toMillis(55),
                formatter.parseDate("2019-06-12T15:00:00Z").getTimeInMillis());
        assertNull(formatter.parseDate("not a date"));
        assertNull(formatter.parseDate(null));

        Calendar day = formatter.parseScheduleDate("20190613");
        // Expects midnight on 13 June: 14:05 plus ten hours is 00:05 the next day, minus 300
        // seconds.
        assertEquals(TimeUnit.MILLISECONDS.toSeconds(NOW) + TimeUnit.HOURS.toSeconds(24 - 14) - 300,
                TimeUnit.MILLISECONDS.toSeconds(day.getTimeInMillis()));
        assertNull(formatter.parseScheduleDate("13 June"));
        // Formatting the parsed day gives back the same yyyyMMdd text.
        assertEquals("20190613", formatter.formatSchedule(day));
    }

    @Test
    public void durationsAreShortOrSpelledOut() {
        // 5400 s is 1 h 30 m in short form; 7260 s is 2 hours 1 minute spelled out.
        assertEquals("1h 30m", formatter.formatDurationString(5400, false));
        assertEquals("2 hrs 1 min", formatter.formatDurationString(7260, true));
    }
}

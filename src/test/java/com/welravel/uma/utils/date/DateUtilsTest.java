/*
 * Checks DateUtils calendar arithmetic on Europe/London calendars, including across the day the
 * clocks go forward. It also checks that formatDuration picks a format string for each unit.
 */
package com.welravel.uma.utils.date;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Calendar;
import java.util.TimeZone;

public class DateUtilsTest {

    private static Calendar at(int year, int month, int day, int hour, int minute) {
        // clear zeros the seconds and milliseconds, so only the given fields count; the month is
        // zero-based, as the Calendar constants are.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("Europe/London"));
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar;
    }

    @Test
    public void calendarArithmeticCountsWholeUnitsAndCalendarDays() {
        Calendar start = at(2019, Calendar.MARCH, 30, 22, 30);
        // Changes start in place, so from here on start is 00:00 on 30 March.
        DateUtils.setToMidnight(start);
        assertEquals(at(2019, Calendar.MARCH, 30, 0, 0).getTimeInMillis(), start.getTimeInMillis());
        // 22 × 60 + 15 = 1335 minutes.
        assertEquals(22 * 60 + 15, DateUtils.minutesSinceMidnight(at(2019, Calendar.MARCH, 30, 22, 15)));
        // 01:30 and the midnight in start are 90 minutes apart.
        assertEquals(90, DateUtils.minutesBetween(at(2019, Calendar.MARCH, 30, 1, 30), start));
        // Negative when the second time is before the first: 1:00 is 3600 seconds before 2:00.
        assertEquals(-3600, DateUtils.secondsUntil(at(2019, Calendar.MARCH, 30, 2, 0), at(2019, Calendar.MARCH, 30, 1, 0)));
        // The clocks go forward on 31 March, a day of 23 hours, which still counts as one day.
        assertEquals(1, DateUtils.daysBetween(at(2019, Calendar.MARCH, 31, 0, 30), at(2019, Calendar.APRIL, 1, 0, 10)));
        // Counts calendar days, not 24-hour spans: almost 48 hours back, from late on the 31st to
        // the 29th, gives -2.
        assertEquals(-2, DateUtils.daysBetween(at(2019, Calendar.MARCH, 31, 23, 59), at(2019, Calendar.MARCH, 29, 0, 0)));
    }

    @Test
    public void durationsShowTheirNonZeroUnitsOrTheSecondsUnderAMinute() {
        // Formats in order: days, hours, minutes, the long minute form, then seconds.
        String[] f = {"%dd", "%dh", "%dm", "%d min", "%ds"};
        assertEquals("45s", DateUtils.formatDuration(45, f[0], f[1], f[2], f[3], true, f[4]));
        // A negative duration gives 0s.
        assertEquals("0s", DateUtils.formatDuration(-5, f[0], f[1], f[2], f[3], true, f[4]));
        // 93780 = 86400 + 7200 + 180, so 1 day, 2 hours and 3 minutes.
        assertEquals("1d 2h 3m", DateUtils.formatDuration(93780, f[0], f[1], f[2], f[3], true, f[4]));
        assertEquals("2d", DateUtils.formatDuration(172800, f[0], f[1], f[2], f[3], true, f[4]));
        // With the flag false, the zero hours and minutes are kept.
        assertEquals("2d 0h 0m", DateUtils.formatDuration(172800, f[0], f[1], f[2], f[3], false, f[4]));
        // 61 seconds shows as the long minute form alone, with the leftover second dropped.
        assertEquals("1 min", DateUtils.formatDuration(61, f[0], f[1], f[2], f[3], true, f[4]));
    }
}

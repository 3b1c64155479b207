/*
 * Static helpers that do calendar arithmetic on java.util.Calendar and turn epoch seconds or
 * durations into text. Methods that need the start of a day clone their input and reset the copy
 * through setToMidnight, which delegates to setHourOfDay, so the caller's calendar keeps its time.
 * setToMidnight and setHourOfDay themselves do change the calendar they are given. Differences
 * come from getTimeInMillis and are converted with TimeUnit, which truncates toward zero.
 * formatDuration splits a second count into days, hours and minutes, and append joins the parts it
 * shows with single spaces.
 */
package com.welravel.uma.utils.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Calendar arithmetic and formatting helpers.
 */
public final class DateUtils {

    /**
     * Private constructor: the class holds only static methods and is never instantiated.
     */
    private DateUtils() {
    }

    /**
     * Moves the calendar back to the start of its day.
     */
    public static void setToMidnight(Calendar calendar) {
        setHourOfDay(calendar, 0);
    }

    /**
     * Moves the calendar to the start of the given hour of its day.
     */
    public static void setHourOfDay(Calendar calendar, int hour) {
        // Only the hour and smaller fields are reset and the date fields stay, so the calendar
        // stays on the same day in its own time zone.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Works on a clone, so the argument keeps its time of day. For 14:30 local time the result is
     * the epoch seconds of 00:00 of that day in the calendar's time zone.
     */
    public static long midnightEpochSeconds(Calendar calendar) {
        Calendar midnight = (Calendar) calendar.clone();
        setToMidnight(midnight);
        return TimeUnit.MILLISECONDS.toSeconds(midnight.getTimeInMillis());
    }

    public static long minutesSinceMidnight(Calendar calendar) {
        // Reads wall-clock fields rather than elapsed time, so 14:05 gives 14*60+5 = 845 and
        // seconds are ignored. On a clock-change day this differs from the minutes actually
        // elapsed since midnight.
        return calendar.get(Calendar.HOUR_OF_DAY) * 60L + calendar.get(Calendar.MINUTE);
    }

    /**
     * Whole minutes from {@code earlier} to {@code later}.
     */
    public static int minutesBetween(Calendar later, Calendar earlier) {
        // toMinutes truncates toward zero, so 90 seconds apart gives 1 and -90 seconds gives -1.
        return (int) TimeUnit.MILLISECONDS.toMinutes(later.getTimeInMillis() - earlier.getTimeInMillis());
    }

    /**
     * Seconds from {@code from} to {@code to}; negative when {@code to} has passed.
     */
    public static long secondsUntil(Calendar from, Calendar to) {
        // Truncated toward zero: 1,999 ms gives 1 and -1,999 ms gives -1, so any gap under a
        // second, in either direction, reads as 0.
        return TimeUnit.MILLISECONDS.toSeconds(to.getTimeInMillis() - from.getTimeInMillis());
    }

    /**
     * Calendar days from the day of {@code from} to the day of {@code to}.
     */
    public static int daysBetween(Calendar from, Calendar to) {
        // The clones keep the callers' calendars unchanged while both copies move to midnight, so
        // only the day fields count: 23:59 on one day to 00:01 on the next gives 1.
        Calendar start = (Calendar) from.clone();
        Calendar end = (Calendar) to.clone();
        setToMidnight(start);
        setToMidnight(end);
        // Rounded, so that a day of 23 or 25 hours (clock change) still counts as one.
        return (int) Math.round((end.getTimeInMillis() - start.getTimeInMillis()) / (double) TimeUnit.DAYS.toMillis(1));
    }

    public static String formatEpochSeconds(String pattern, long epochSeconds) {
        // A new SimpleDateFormat is built on every call, so no formatter instance is shared
        // between callers. Locale.US fixes month and day names, and the time zone is the JVM
        // default.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(TimeUnit.SECONDS.toMillis(epochSeconds)));
    }

    /**
     * Formats a duration with one format (holding one %d) per unit, e.g. "2d 3h 5m". A minute count
     * of one takes {@code minuteFormat}; with {@code skipZeroUnits} hours and minutes of zero are
     * left out. Under a minute, the seconds alone are shown.
     */
    public static String formatDuration(long seconds, String daysFormat, String hoursFormat, String minutesFormat,
                                        String minuteFormat, boolean skipZeroUnits, String secondsFormat) {
        if (seconds < 60) {
            // Below a minute only the seconds are shown, and a negative count is clamped to 0
            // first; 45 is formatted with secondsFormat as 45.
            return String.format(Locale.getDefault(), secondsFormat, Math.max(0L, seconds));
        }
        // Days are not taken modulo, so long durations keep counting in days, and hours and
        // minutes are the remainders below them. For 93,960 s: 1 day, 26 % 24 = 2 hours, 1,566 %
        // 60 = 6 minutes. Leftover seconds are dropped.
        long days = TimeUnit.SECONDS.toDays(seconds);
        long hours = TimeUnit.SECONDS.toHours(seconds) % 24;
        long minutes = TimeUnit.SECONDS.toMinutes(seconds) % 60;
        StringBuilder builder = new StringBuilder();
        append(builder, days, daysFormat, days > 0);
        // Hours show when non-zero, or as zero after a shown day when skipZeroUnits is false; &&
        // binds tighter than ||. With "%dh" and "%dm", 3,600 s gives "1h 0m" without skipping and
        // "1h" with it.
        append(builder, hours, hoursFormat, hours > 0 || !skipZeroUnits && days > 0);
        // minuteFormat is used only for exactly one minute; zero and every other count use
        // minutesFormat.
        append(builder, minutes, minutes == 1 ? minuteFormat : minutesFormat, minutes > 0 || !skipZeroUnits);
        return builder.toString();
    }

    /**
     * Adds the formatted value only when show is true. A space goes before it unless the builder
     * is still empty, so the result never starts with a space or holds two in a row.
     */
    private static void append(StringBuilder builder, long value, String format, boolean show) {
        if (show) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            builder.append(String.format(Locale.getDefault(), format, value));
        }
    }
}

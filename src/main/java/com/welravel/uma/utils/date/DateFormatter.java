/*
 * Turns calendars, epoch seconds and server date strings into display text, and reads some strings
 * back. Display formats come from createDateFormat, which asks the CalendarProvider, and the
 * patterns and texts come from resource strings that the nested holders read once in the
 * constructor. formatRelative chooses the relative wording from the day difference to the clock's
 * now. Expiry and live sport strings use a fixed UTC format that does not depend on the device.
 */
package com.welravel.uma.utils.date;

import android.content.res.Resources;

import com.welravel.skyq.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats and parses the dates, times and durations that the app shows, in the time of the app's
 * clock and with the texts and patterns of the resources.
 */
public class DateFormatter {
    /**
     * Shared by formatSchedule and parseScheduleDate, so a day written by one reads back in the
     * other.
     */
    private static final String SCHEDULE_DATE_PATTERN = "yyyyMMdd";
    /**
     * The Z is quoted, so it is a literal; the zone comes only from utcFormat setting UTC.
     */
    private static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    public final CalendarProvider clock;
    public final Strings strings;
    public final Patterns patterns;
    public final Formats formats;
    public final Config config;
    public final ScheduleStrings scheduleStrings;
    /** Date formats that callers create on first use and keep here. */
    public SimpleDateFormat broadcastFormat;
    public DateFormat shortDateFormat;
    public DateFormat fullDateFormat;
    public DateFormat longDateFormat;

    /**
     * All resource strings are read here, so a missing resource fails construction rather than a
     * later format call.
     */
    public DateFormatter(Resources resources, CalendarProvider calendarProvider) {
        this.clock = calendarProvider;
        this.strings = new Strings(resources);
        this.patterns = new Patterns(resources);
        this.formats = new Formats(resources);
        this.config = new Config(resources);
        this.scheduleStrings = new ScheduleStrings(resources);
    }

    public SimpleDateFormat createDateFormat(String pattern) {
        return clock.createDateFormat(pattern);
    }

    public String formatTime(Calendar calendar) {
        return createDateFormat(patterns.time).format(calendar.getTime());
    }

    /**
     * Epoch seconds go through calendarForEpochSeconds, so the clock offset is not applied to
     * them.
     */
    public String formatTime(long epochSeconds) {
        return formatTime(clock.calendarForEpochSeconds(epochSeconds));
    }

    public String formatDate(long epochSeconds) {
        return createDateFormat(patterns.date).format(clock.calendarForEpochSeconds(epochSeconds).getTime());
    }

    public boolean isToday(Calendar calendar) {
        // A calendar zero days away from the clock's now, offset included, counts as today.
        return DateUtils.daysBetween(clock.now(), calendar) == 0;
    }

    /**
     * The day relative to today ("Today", "Tomorrow", "Yesterday", a weekday within the coming week,
     * else the date), optionally followed by the time and, for another year, with the year.
     */
    public String formatRelative(Calendar calendar, boolean withTime, boolean withYear) {
        // The day count picks the wording: 3 gives a weekday name, while 7 or -2 falls through to
        // the date pattern.
        int days = DateUtils.daysBetween(clock.now(), calendar);
        String day;
        if (days == 0) {
            day = strings.today;
        } else if (days == 1) {
            day = strings.tomorrow;
        } else if (days == -1) {
            day = strings.yesterday;
        } else if (days > 1 && days < 7) {
            day = createDateFormat(patterns.weekday).format(calendar.getTime());
        } else {
            // The long date is used only when withYear is set and the year differs from now's.
            // With withYear false, the date pattern is always used.
            boolean otherYear = withYear && calendar.get(Calendar.YEAR) != clock.now().get(Calendar.YEAR);
            day = createDateFormat(otherYear ? patterns.longDate : patterns.date).format(calendar.getTime());
        }
        // dayTimeFormat receives the day first and the time second.
        return withTime ? String.format(strings.dayTimeFormat, day, formatTime(calendar)) : day;
    }

    public String formatRelativeTime(long epochSeconds) {
        return formatRelative(clock.calendarForEpochSeconds(epochSeconds), true, true);
    }

    /**
     * A date and time: relative to today when {@code relative}, else the full date.
     */
    public String formatDateTime(Calendar calendar, boolean relative, boolean withTime) {
        if (relative) {
            // The relative path always passes withYear as true, so another year is shown in the
            // long date.
            return formatRelative(calendar, withTime, true);
        }
        String day = createDateFormat(patterns.fullDate).format(calendar.getTime());
        return withTime ? String.format(strings.dayTimeFormat, day, formatTime(calendar)) : day;
    }

    /**
     * A duration such as "1h 30m"; with {@code spelledOut} as "1 hr 30 mins".
     */
    public String formatDurationString(long seconds, boolean spelledOut) {
        // The public constructor always builds the spelled-out set, so f is never null here. The
        // spelled-out set's own spelledOut is null, but it is not read.
        Formats f = spelledOut ? formats.spelledOut : formats;
        return DateUtils.formatDuration(seconds, f.daysFormat, f.hoursFormat, f.minutesFormat, f.minuteFormat,
                true, f.secondsFormat);
    }

    /**
     * The time of day that lies the given seconds after today's midnight.
     */
    public String formatOffsetFromNow(int secondsAfterMidnight) {
        // Example: 5,400 seconds gives the time an hour and a half past midnight today.
        // Calendar.add rolls values above 86,400 into the next day.
        Calendar calendar = clock.now();
        DateUtils.setToMidnight(calendar);
        calendar.add(Calendar.SECOND, secondsAfterMidnight);
        return formatTime(calendar);
    }

    /**
     * The schedule date of a day (yyyyMMdd), as the schedule server and the provider take it and
     * {@link #parseScheduleDate} reads it back.
     */
    public String formatSchedule(Calendar calendar) {
        return createDateFormat(SCHEDULE_DATE_PATTERN).format(calendar.getTime());
    }

    /**
     * Reads a schedule date (yyyyMMdd) as the midnight that starts it; null if it can't be read.
     */
    public Calendar parseScheduleDate(String date) {
        try {
            Date parsed = createDateFormat(SCHEDULE_DATE_PATTERN).parse(date);
            // now() only supplies a calendar in the clock's zone; setTime replaces its time with
            // the parsed midnight.
            Calendar calendar = clock.now();
            calendar.setTime(parsed);
            return calendar;
        } catch (ParseException | NullPointerException e) {
            return null;
        }
    }

    /**
     * Whether an expiry date (UTC, yyyy-MM-ddTHH:mm:ssZ) has passed. No date means no expiry; a date
     * that can't be read counts as expired.
     */
    public boolean isExpiredDate(String expirationDate) {
        if (expirationDate == null || expirationDate.isEmpty()) {
            return false;
        }
        try {
            // A date equal to now counts as expired, because the test is less than or equal.
            return utcFormat().parse(expirationDate).getTime() <= clock.now().getTimeInMillis();
        } catch (ParseException e) {
            return true;
        }
    }

    /**
     * For an expiry date as {@link #isExpiredDate} reads it: the expired text once it has passed,
     * else the expires format filled with the day it expires.
     */
    public String formatDateOr(String expirationDate, String expiredText, String expiresFormat) {
        if (isExpiredDate(expirationDate)) {
            return expiredText;
        }
        // A null or empty date is not expired but yields no calendar, so it also gets the expired
        // text.
        Calendar expiry = parseDate(expirationDate);
        return expiry == null ? expiredText : String.format(expiresFormat, formatRelative(expiry, false, true));
    }

    /**
     * Reads a date in the format {@link #isExpiredDate} reads; null when it is missing or cannot
     * be read.
     */
    public Calendar parseDate(String date) {
        if (date == null || date.isEmpty()) {
            return null;
        }
        try {
            // As in parseScheduleDate, now() only supplies the zone. The parsed instant replaces
            // its time, and later field reads such as YEAR in formatRelative use that zone.
            Calendar calendar = clock.now();
            calendar.setTime(utcFormat().parse(date));
            return calendar;
        } catch (ParseException e) {
            return null;
        }
    }

    /** The current time for analytics: weekday, hour and minute. */
    public String formatOmnitureToday() {
        // Locale.US keeps weekday names fixed. This format uses the JVM's default time zone, not
        // the one createDateFormat gives.
        return new SimpleDateFormat(config.omniturePattern, Locale.US).format(clock.now().getTime());
    }

    /** The current time in UTC, as the live sport service takes it. */
    public String formatLiveSportToday() {
        // Uses now(), so the clock offset is included, and the result is written in UTC.
        return utcFormat().format(clock.now().getTime());
    }

    /**
     * A new format is built per call, because SimpleDateFormat keeps parse state and is not safe
     * to share between threads. Locale.US keeps digits and parsing independent of the device
     * locale.
     */
    private static SimpleDateFormat utcFormat() {
        SimpleDateFormat format = new SimpleDateFormat(UTC_PATTERN, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    public static final class Strings {
        public final String timeRangeFormat;
        public final String dayTimeFormat;
        public final String today;
        public final String tomorrow;
        public final String yesterday;

        Strings(Resources resources) {
            timeRangeFormat = resources.getString(R.string.date_time_range_format);
            dayTimeFormat = resources.getString(R.string.date_day_time_format);
            today = resources.getString(R.string.date_today);
            tomorrow = resources.getString(R.string.date_tomorrow);
            yesterday = resources.getString(R.string.date_yesterday);
        }
    }

    /**
     * Patterns passed to createDateFormat. todayLabel reads the same resource as Strings.today.
     */
    public static final class Patterns {
        public final String todayLabel;
        public final String time;
        public final String date;
        public final String weekday;
        public final String shortDate;
        public final String fullDate;
        public final String longDate;

        Patterns(Resources resources) {
            todayLabel = resources.getString(R.string.date_today);
            time = resources.getString(R.string.date_pattern_time);
            date = resources.getString(R.string.date_pattern_date);
            weekday = resources.getString(R.string.date_pattern_weekday);
            shortDate = resources.getString(R.string.date_pattern_short);
            fullDate = resources.getString(R.string.date_pattern_full);
            longDate = resources.getString(R.string.date_pattern_long);
        }
    }

    /**
     * Each resource array needs at least five entries, in the order days, hours, minutes, minute,
     * seconds. Fewer entries throw ArrayIndexOutOfBoundsException when DateFormatter is built.
     */
    public static final class Formats {
        public final String daysFormat;
        public final String hoursFormat;
        public final String minutesFormat;
        public final String minuteFormat;
        public final String secondsFormat;
        /** The same units written out, or null for the spelled-out set itself. */
        final Formats spelledOut;

        Formats(Resources resources) {
            // The long array builds the nested spelled-out set with null as its own spelledOut, so
            // the nesting stops at one level.
            this(resources.getStringArray(R.array.duration_formats_short), new Formats(
                    resources.getStringArray(R.array.duration_formats_long), null));
        }

        private Formats(String[] units, Formats spelledOut) {
            daysFormat = units[0];
            hoursFormat = units[1];
            minutesFormat = units[2];
            minuteFormat = units[3];
            secondsFormat = units[4];
            this.spelledOut = spelledOut;
        }
    }

    public static final class Config {
        public final String broadcastDatePattern;
        /**
         * Read by formatOmnitureToday as a Locale.US pattern.
         */
        final String omniturePattern;

        Config(Resources resources) {
            broadcastDatePattern = resources.getString(R.string.date_pattern_broadcast);
            omniturePattern = resources.getString(R.string.date_pattern_omniture);
        }
    }

    public static final class ScheduleStrings {
        /** The key of today's entry in the schedule's day list. */
        public final String values;

        ScheduleStrings(Resources resources) {
            // Reads the same resource as Strings.today.
            values = resources.getString(R.string.date_today);
        }
    }
}

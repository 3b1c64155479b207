/*
 * Stores a set time as an offset from the device clock, so currentTimeMillis adds that offset to
 * each device reading. setTime, setTimeout and the reads share the offset, the moment of setting
 * and the timeout under the object's lock. getCalendar and getDateFormat present times in the zone
 * fixed at construction.
 */
package com.sky.time;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * A clock that runs at the device's pace from a time set on it (for example a server time), in the
 * region's time zone. A time set on it is trusted for the timeout, when one is set; after that the
 * clock falls back to the device time.
 */
public final class Clock {

    private final TimeZone timeZone;
    private long offsetMillis;
    private long setAtMillis;
    private long timeoutMillis;

    /**
     * Package-private, so instances come from TimeProviders.create. Example: a start of 1,000,000
     * while the device reads 990,000 gives an offset of 10,000.
     */
    Clock(TimeZone timeZone, long startMillis) {
        this.timeZone = timeZone;
        setTime(startMillis);
    }

    public synchronized long currentTimeMillis() {
        long deviceMillis = System.currentTimeMillis();
        // A timeout of 0 means no limit. Example: with a timeout of 60,000 and setTime at device
        // time 500,000, a read at 560,001 returns the plain device time without the offset.
        if (timeoutMillis > 0 && deviceMillis - setAtMillis > timeoutMillis) {
            return deviceMillis;
        }
        return deviceMillis + offsetMillis;
    }

    public synchronized void setTime(long millis) {
        setAtMillis = System.currentTimeMillis();
        offsetMillis = millis - setAtMillis;
    }

    public synchronized void setTimeout(long millis) {
        timeoutMillis = millis;
    }

    public synchronized void clearTimeout() {
        timeoutMillis = 0;
    }

    /**
     * Not synchronized itself, but currentTimeMillis takes the lock.
     */
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance(timeZone);
        calendar.setTimeInMillis(currentTimeMillis());
        return calendar;
    }

    /**
     * Builds a new format on each call, using the default locale and the clock's zone. It formats
     * whatever time it is given, not this clock's time.
     */
    public SimpleDateFormat getDateFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
        format.setTimeZone(timeZone);
        return format;
    }
}

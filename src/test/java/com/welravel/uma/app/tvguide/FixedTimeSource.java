/*
 * Provides a TimeSource that always reports one fixed instant in UTC, with UK locale for dates, is
 * always allowed and connected, and returns from waitFor at once. millis is public and can be
 * changed, and getCalendar builds a new Calendar on every call, so a test can move the clock and
 * the next read will show it.
 */
package com.welravel.uma.app.tvguide;

import com.welravel.bootstrap.uma.steps.clock.TimeSource;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/**
 * A UTC clock for the guide tests that stands still at the time it is given.
 */
public final class FixedTimeSource implements TimeSource {
    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    public long millis;

    public FixedTimeSource(long millis) {
        this.millis = millis;
    }

    @Override
    public SimpleDateFormat formatDate(String format) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.UK);
        dateFormat.setTimeZone(UTC);
        return dateFormat;
    }

    @Override
    public Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance(UTC, Locale.UK);
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    @Override
    public boolean isAllowed() {
        return true;
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    /**
     * Returns at once, so callers that wait for an interval do not hold up the test.
     */
    @Override
    public void waitFor(long interval, TimeUnit timeUnit) {
    }
}

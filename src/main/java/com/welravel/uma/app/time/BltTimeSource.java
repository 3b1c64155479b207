/*
 * Backs time lookups and timestamp storage with a shared Clock from TimeProviders. The clock field
 * is set only by isConnected, so that call must come before getCalendar, formatDate, getTimestamp,
 * setTimestamp or waitFor. Timestamps are passed in whole seconds with a fixed "+00:00" offset
 * string.
 */
package com.welravel.uma.app.time;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.clock.TimeSource;
import com.welravel.bootstrap.uma.steps.territory.time.Timestamp;
import com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage;
import com.sky.time.Clock;
import com.sky.time.TimeProviders;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Implements {@link com.welravel.bootstrap.uma.steps.clock.TimeSource} and
 * {@link com.welravel.bootstrap.uma.steps.territory.time.TimestampStorage} interfaces by using the
 * {@link Clock} API.
 */
public final class BltTimeSource implements TimeSource, TimestampStorage {

    private final Context context;
    private Clock blt;

    /**
     * Construct a new time source for the given {@code context}.
     *
     * @param context the context.
     */
    public BltTimeSource(final Context context) {
        this.context = context;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isConnected() {
        boolean result = false;
        // Reuses the already initialised shared clock, or else creates one seeded with the
        // device's current time. Every path that returns gives true, because a null clock throws
        // instead.
        if (TimeProviders.isInitialized()) {
            blt = TimeProviders.getInstance();
            result = true;
        } else {
            blt = TimeProviders.create(context, System.currentTimeMillis());
            if (blt != null) {
                result = true;
            } else {
                throw new IllegalStateException("Blt library was initialised but returned null");
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isAllowed() {
        // Unlike isConnected, this only reports state and never creates the clock.
        return TimeProviders.isInitialized();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Calendar getCalendar() {
        return blt.getCalendar();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public SimpleDateFormat formatDate(final String pattern) {
        return blt.getDateFormat(pattern);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp getTimestamp() {
        // Milliseconds are truncated to seconds, e.g. 1500999 ms gives 1500 s.
        return new Timestamp(TimeUnit.MILLISECONDS.toSeconds(blt.currentTimeMillis()), "+00:00");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setTimestamp(final Timestamp timestamp) {
        blt.setTime(timestamp.getDuration(TimeUnit.MILLISECONDS));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void waitFor(final long timeout, final TimeUnit unit) {
        // A zero or negative timeout removes any timeout rather than setting one.
        if (timeout > 0) {
            blt.setTimeout(unit.toMillis(timeout));
        } else {
            blt.clearTimeout();
        }
    }
}

/*
 * Gives the process a single Clock. create builds it once and returns the same clock afterwards,
 * getInstance throws until create has run, and isInitialized lets callers check first. All three
 * methods lock on the class.
 */
package com.sky.time;

import android.content.Context;

import com.sky.vault.VaultResources;

import java.util.TimeZone;

/**
 * Holds the one {@link Clock} of the process, created once from a start time and the region's
 * time zone (string resource blt_region_timezone).
 */
public final class TimeProviders {

    private static Clock instance;

    private TimeProviders() {
    }

    public static synchronized boolean isInitialized() {
        return instance != null;
    }

    public static synchronized Clock getInstance() {
        if (instance == null) {
            throw new IllegalStateException("TimeProviders.create was not called");
        }
        return instance;
    }

    /**
     * Creates the clock on the first call; later calls return it unchanged.
     *
     * @param startMillis the time the clock starts from; null starts from the device time
     */
    public static synchronized Clock create(Context context, Long startMillis) {
        if (instance == null) {
            // The zone id comes from a string resource. TimeZone.getTimeZone returns GMT for an id
            // it does not recognise.
            TimeZone timeZone = TimeZone.getTimeZone(context.getString(VaultResources.StringIds.blt_region_timezone));
            // A startMillis passed to a later call is ignored; setTime on the returned clock moves
            // it instead.
            instance = new Clock(timeZone, startMillis != null ? startMillis : System.currentTimeMillis());
        }
        return instance;
    }
}

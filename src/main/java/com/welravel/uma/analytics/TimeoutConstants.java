package com.welravel.uma.analytics;

import java.util.concurrent.TimeUnit;

/**
 * Constants used for the timers of the analytics code.
 */
public final class TimeoutConstants {
    /** Interval between keep alive events: 29 minutes 30 seconds. */
    public final static long KEEP_ALIVE_INTERVAL =
            TimeUnit.MINUTES.toMillis(29) + TimeUnit.SECONDS.toMillis(30);
}

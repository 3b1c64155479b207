/*
 * Immutable pair of a duration in seconds and a label; getDuration converts the seconds to any
 * TimeUnit, and equality and hashing both use the seconds together with the label.
 */
package com.welravel.bootstrap.uma.steps.territory.time;

import java.util.concurrent.TimeUnit;

/**
 * An immutable timestamp, held in seconds.
 */
public final class Timestamp {
    private final long seconds;
    private final String label;

    public Timestamp(long duration, String label) {
        this.seconds = duration;
        this.label = label;
    }

    /**
     * @param timeUnit Conversion into this TimeUnit type
     * @return converted Timestamp into the desired time unit
     */
    public final long getDuration(TimeUnit timeUnit) {
        // TimeUnit.convert truncates toward coarser units, so 90 seconds gives 1 in MINUTES, and
        // conversion to finer units saturates at Long.MAX_VALUE instead of overflowing.
        return timeUnit.convert(this.seconds, TimeUnit.SECONDS);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Timestamp timestamp = (Timestamp) o;

        return getDuration(TimeUnit.SECONDS) == timestamp.getDuration(TimeUnit.SECONDS)
                && label.equals(timestamp.label);
    }

    @Override
    public final int hashCode() {
        int result = (int) (getDuration(TimeUnit.SECONDS) ^ (getDuration(TimeUnit.SECONDS) >>> 32));
        result = 31 * result + label.hashCode();
        return result;
    }
}

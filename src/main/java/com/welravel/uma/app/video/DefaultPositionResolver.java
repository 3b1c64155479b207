package com.welravel.uma.app.video;

import java.util.concurrent.TimeUnit;

/**
 * Resolve playback position, handling restart behaviour vs resume value
 * Minimise credit roll time if video finish, based on estimate
 */
public final class DefaultPositionResolver implements PositionResolver {

    @Override
    public long resolvePosition(long position, Long duration, long creditRollOffset) {
        long calculatedDuration;
        // A null or non-positive duration falls back to 98% of the offset, e.g. 100 becomes 98.
        if (duration != null && duration > 0) {
            calculatedDuration = TimeUnit.MILLISECONDS.toSeconds(duration);
        } else {
            calculatedDuration = (long) Math.floor((double) creditRollOffset * 0.98d);
        }
        // A position past the estimated end restarts from 0. A calculated duration of 0 skips this
        // check.
        if (calculatedDuration > 0 && position > calculatedDuration) {
            // Reset to beginning and minimise credit roll time
            position = 0L;
        }
        if (position < 0) {
            // Guard against invalid position
            position = 0L;
        }
        return position;
    }
}

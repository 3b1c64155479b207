package com.welravel.uma.app.video;

/**
 * Chooses where playback starts; position and offset are in seconds, duration in milliseconds.
 */
public interface PositionResolver {

    /**
     * Resolve playback position for resume / restart behaviour
     * @param position (seconds) of playback position
     * @param duration (millis) of video
     * @param creditRollOffset (seconds) length used to estimate the end of the video when no duration is given
     * @return calculated position
     */
    long resolvePosition(long position, Long duration, long creditRollOffset);
}

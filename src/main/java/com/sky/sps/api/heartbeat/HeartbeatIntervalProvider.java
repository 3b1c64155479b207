package com.sky.sps.api.heartbeat;

/**
 * An instance of this interface is passed to the {@code HeartbeatScheduler} to allow it
 * to find out where the video is playing from within the asset.
 */
public interface HeartbeatIntervalProvider {

    /**
     * Returns the current stream position in milliseconds.
     */
    int getPositionMillis();
}

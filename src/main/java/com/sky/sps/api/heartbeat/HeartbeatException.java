package com.sky.sps.api.heartbeat;

/**
 * The {@code HeartbeatException} class represents an error that occurs during a heartbeat send.
 */
public final class HeartbeatException extends RuntimeException {

    /**
     * Unchecked, so callers are not forced to catch it.
     */
    public HeartbeatException(String message) {
        super(message);
    }
}

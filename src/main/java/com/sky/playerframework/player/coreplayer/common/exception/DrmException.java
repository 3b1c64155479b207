package com.sky.playerframework.player.coreplayer.common.exception;

/**
 * Exception thrown when Protected Media initialisation or playback fails.
 */
public final class DrmException extends RuntimeException {
    /**
     * Constructs a DrmException with a generic message
     */
    public DrmException() {
        // Unchecked, so callers are not forced to catch it; this fixed text is the message when no
        // detail is given.
        super("Drm Exception");
    }

    /**
     * Constructs a DrmException with a custom message.
     *
     * @param message A message describing the exception.
     */
    public DrmException(final String message) {
        super(message);
    }
}

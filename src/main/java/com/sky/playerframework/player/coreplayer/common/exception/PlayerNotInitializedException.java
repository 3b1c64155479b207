package com.sky.playerframework.player.coreplayer.common.exception;

/**
 * Exception thrown if requested Player implementation has not been initialized.
 */
public final class PlayerNotInitializedException extends RuntimeException {
    /**
     * Constructs a PlayerNotInitializedException with a generic message
     */
    public PlayerNotInitializedException() {
        // Unchecked; the default message tells the caller that initialisation must come first.
        super("Player must be initialized before performing this action!");
    }

    /**
     * Constructs a PlayerNotInitializedException with a custom message.
     *
     * @param message A message describing the exception.
     */
    public PlayerNotInitializedException(final String message) {
        super(message);
    }
}

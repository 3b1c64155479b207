package com.sky.playerframework.player.coreplayer.common.exception;

/**
 * Exception thrown if an attempt is made to set a config property once a Player has been
 * initialised.
 */
public final class PlayerConfigException extends RuntimeException {
    /**
     * Constructs a PlayerConfigException with a generic message
     */
    public PlayerConfigException() {
        // Runtime exception; the default text states that a late-set property is ignored, not
        // applied.
        super("Player Config Property set too late - will have no effect");
    }

    /**
     * Constructs a PlayerConfigException with a custom message.
     *
     * @param message A message describing the exception.
     */
    public PlayerConfigException(final String message) {
        super(message);
    }
}

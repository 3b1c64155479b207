package com.sky.playerframework.player.coreplayer.common.exception;

/**
 * Exception thrown when user input is erroneous.
 */
public final class InvalidParameterException extends RuntimeException {
    /**
     * Constructs a InvalidParameterException with a generic message
     */
    public InvalidParameterException() {
        // Unchecked, so validating setters can throw it without declaring it.
        super("Invalid parameters");
    }

    /**
     * Constructs a InvalidParameterException with a custom message.
     *
     * @param message A message describing the exception.
     */
    public InvalidParameterException(final String message) {
        super(message);
    }
}

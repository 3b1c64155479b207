package com.welravel.uma.errors;

/**
 * An exception that encapsulates a numeric code.
 */
public final class ErrorCodeException extends Throwable {
    /**
     * Extends Throwable rather than Exception, so callers must catch it explicitly or declare it;
     * a catch of Exception will not see it.
     */
    public final int code;

    /**
     * Create exception with given code.
     *
     * @param code the code
     */
    public ErrorCodeException(int code) {
        this.code = code;
    }
}

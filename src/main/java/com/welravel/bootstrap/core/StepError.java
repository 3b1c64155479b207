/*
 * Pairs a public integer error code with a message that is held privately.
 */
package com.welravel.bootstrap.core;

public class StepError {

    public final int code;

    private final String message;

    public StepError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}

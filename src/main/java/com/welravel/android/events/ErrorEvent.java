/*
 * Bus event holding an error message, posted when photo compression fails.
 */
package com.welravel.android.events;

public final class ErrorEvent {
    private final String message;

    public ErrorEvent(String message) {
        this.message = message;
    }
}

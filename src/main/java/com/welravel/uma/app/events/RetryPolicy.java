/*
 * Holds a maximum retry count that its constructor fixes at 5.
 */
package com.welravel.uma.app.events;

public final class RetryPolicy {

    private final int maxRetries;

    public RetryPolicy() {
        maxRetries = 5;
    }
}

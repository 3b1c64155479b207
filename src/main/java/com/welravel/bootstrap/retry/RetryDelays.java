/*
 * These values are passed to RetryAttempt as its first argument, maxAttempts.
 */
package com.welravel.bootstrap.retry;

public final class RetryDelays {
    public static final int[] shortDelays = new int[]{4, 5};
    public static final int[] longDelays = new int[]{8, 10};
}

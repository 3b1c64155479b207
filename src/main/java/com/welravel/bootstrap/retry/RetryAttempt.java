package com.welravel.bootstrap.retry;

import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Defines a number of parameters for a {@link RetryPolicy} to make a decision.
 */
public final class RetryAttempt {

    /**
     * Defines HTTP statuses for which a request can be retried. Eg. Server busy or unavailable.
     */
    public static final Set<Integer> retryableStatusCodes = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(HttpURLConnection.HTTP_CLIENT_TIMEOUT,
            429, HttpURLConnection.HTTP_INTERNAL_ERROR, HttpURLConnection.HTTP_UNAVAILABLE, HttpURLConnection.HTTP_GATEWAY_TIMEOUT)));

    /**
     * Defines the number of attempts to execute a {@link RetryPolicy}
     */
    public final int maxAttempts;
    /**
     * Wait before the next attempt, in seconds; the executor reads it only after a BACKOFF
     * decision that is not on the last attempt.
     */
    final int delaySeconds;

    /**
     * Both values are stored as given, with no range checks, so zero or negative values pass
     * through unchanged.
     */
    public RetryAttempt(int maxAttempts, int delaySeconds) {
        this.maxAttempts = maxAttempts;
        this.delaySeconds = delaySeconds;
    }
}

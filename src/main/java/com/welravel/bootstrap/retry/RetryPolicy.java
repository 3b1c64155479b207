package com.welravel.bootstrap.retry;

/**
 * Defines a set of possible decisions a policy should produce.
 * The following list defines decisions matrix:
 * DEFAULT or AUTOMATIC_RETRY - the next attempt is run immediately;
 * SUCCESS or ERROR - request must be aborted and the result returned to the caller;
 * BACKOFF - the next attempt is run after the current attempt's delay.
 *
 * A {@code RetryPolicy} executor implementation must honour defined policy decisions.
 */
abstract public class RetryPolicy {
    /**
     * Called once per attempt in queue order; the returned decision drives whether the executor
     * sleeps, stops or moves on.
     */
    abstract public RetryDecision decide(RetryAttempt attempt);

    /**
     * Only SUCCESS makes the executor report true; DEFAULT is also the result when there are no
     * attempts.
     */
    public enum RetryDecision {
        DEFAULT, SUCCESS, AUTOMATIC_RETRY, BACKOFF, ERROR
    }
}

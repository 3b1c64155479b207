package com.welravel.bootstrap.retry;

import java.util.Queue;
import java.util.concurrent.TimeUnit;

/**
 * Executes a chain of attempts defined in the {@code RetryBuilder}.
 * In an appropriate state calls the {@link RetryPolicy} to make decisions for each given attempt.
 * The implementation also takes care about the decision. It sleeps the thread when
 * {@link com.welravel.bootstrap.retry.RetryPolicy.RetryDecision#BACKOFF} is given
 * for any attempt but the last one.
 */
final public class RetryExecutor {

    private final RetryPolicy policy;
    private final Queue<RetryAttempt> attempts;
    private final Sleeper sleeper;

    public RetryExecutor(RetryPolicy policy, Queue<RetryAttempt> attempts, Sleeper sleeper) {
        this.policy = policy;
        this.attempts = attempts;
        this.sleeper = sleeper;
    }

    /**
     * Returns true only if the decision that ended the run is SUCCESS, whether it came from a
     * break or from the final attempt.
     */
    public boolean execute() {
        boolean terminal = false;
        boolean backoff = false;

        RetryPolicy.RetryDecision decision = RetryPolicy.RetryDecision.DEFAULT;
        // Snapshot used to recognise the last attempt; with an empty queue the loop body never
        // runs, so the empty array is never indexed.
        Object[] arr = attempts.toArray();
        for (RetryAttempt attempt : attempts) {
            decision = policy.decide(attempt);

            // No sleep after the last attempt, since nothing follows it.
            backoff = RetryPolicy.RetryDecision.BACKOFF.equals(decision) && !attempt.equals(arr[arr.length - 1]);
            terminal = RetryPolicy.RetryDecision.SUCCESS.equals(decision) || RetryPolicy.RetryDecision.ERROR.equals(decision);
            if (backoff) {
                // The delay in seconds becomes milliseconds for the sleeper, for example 30
                // becomes 30000.
                sleeper.sleep((int) TimeUnit.SECONDS.toMillis(attempt.delaySeconds));
            } else if (terminal) {
                // AUTOMATIC_RETRY and DEFAULT fall through here and move straight on to the next
                // attempt.
                break;
            }
        }

        return RetryPolicy.RetryDecision.SUCCESS.equals(decision);
    }

    public interface Sleeper {
        void sleep(int millis);
    }
}

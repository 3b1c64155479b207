/*
 * Collects RetryAttempts in insertion order plus a RetryPolicy, then hands both to a
 * RetryExecutor. policy must be set before build, which passes this same queue, not a copy.
 */
package com.welravel.bootstrap.retry;

import com.welravel.bootstrap.core.Profiler;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

@SuppressWarnings("WeakerAccess")
public final class RetryBuilder {

    public final Queue<RetryAttempt> attempts = new ConcurrentLinkedQueue<>();
    private final RetryExecutor.Sleeper sleeper = new SleeperAdapter(new Profiler());
    public RetryPolicy policy = null;

    public RetryBuilder addFirstAttempt() {
        // Adds RetryAttempt(4, 0); the zero delay means a BACKOFF here never waits.
        attempts.add(new RetryAttempt(RetryDelays.shortDelays[0], 0/*retry immediately*/));
        return this;
    }

    public RetryExecutor build() {
        return new RetryExecutor(policy, attempts, sleeper);
    }
}

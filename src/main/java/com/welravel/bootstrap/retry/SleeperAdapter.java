/*
 * Implements the executor's Sleeper by delegating to a Delayer, by default one that calls
 * Thread.sleep. An interruption is reported to errorHandler and swallowed, so the retry run goes
 * on to its next attempt; Thread.sleep clears the interrupt flag when it throws.
 */
package com.welravel.bootstrap.retry;

import com.welravel.common.LoadCallback;

public final class SleeperAdapter implements RetryExecutor.Sleeper {

    private final LoadCallback errorHandler;
    private Delayer delayer;

    public SleeperAdapter(LoadCallback errorHandler) {
        this(new ThreadDelayer(), errorHandler);
    }

    /**
     * Reachable only through the public constructor, so outside code always gets ThreadDelayer.
     */
    private SleeperAdapter(Delayer delayer, LoadCallback errorHandler) {
        this.delayer = delayer;
        this.errorHandler = errorHandler;
    }

    @Override
    public void sleep(int millis) {
        try {
            delayer.delay(millis);
        } catch (InterruptedException e) {
            errorHandler.onError(e);
        }
    }

    private static final class ThreadDelayer implements Delayer {

        @Override
        public void delay(long millis) throws InterruptedException {
            Thread.sleep(millis);
        }
    }

    public interface Delayer {
        void delay(long millis) throws InterruptedException;
    }
}

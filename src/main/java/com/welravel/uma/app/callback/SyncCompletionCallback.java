/*
 * Adapts a sync ResultCallback to two ways of signalling: counting down a CountDownLatch for a
 * thread blocked on it, or calling a ResultListener. Each public constructor supplies one of them
 * and passes null for the other, so both handlers null-check before signalling. Only a successful
 * result records the last check time; an error signals without touching the LastCheckStore.
 */
package com.welravel.uma.app.callback;

import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.uma.utils.date.CalendarProvider;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.result.ErrorResult;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SyncCompletionCallback implements ResultCallback {

    private final CountDownLatch latch;
    private final LastCheckStore timer;
    private final CalendarProvider durationProvider;
    private final ResultListener listener;

    private SyncCompletionCallback(
            final CountDownLatch latch,
            final LastCheckStore timer,
            final CalendarProvider durationProvider,
            final ResultListener listener) {
        this.latch = latch;
        this.timer = timer;
        this.durationProvider = durationProvider;
        this.listener = listener;
    }

    public SyncCompletionCallback(
            final LastCheckStore timer,
            final CalendarProvider durationProvider,
            final ResultListener listener) {
        this(null, timer, durationProvider, listener);
    }

    public SyncCompletionCallback(
            final CountDownLatch latch,
            final LastCheckStore timer,
            final CalendarProvider durationProvider) {
        this(latch, timer, durationProvider, null);
    }

    @Override
    public void onError(final ErrorResult error) {
        // Counted down on failure too, so a waiting thread is released whatever the outcome.
        if (latch != null) {
            latch.countDown();
        }

        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onResult(final Object result) {
        // Stored before counting down, so a thread released from await sees the new value; the
        // provider's seconds are widened to milliseconds, e.g. 1234 s becomes 1234000 ms.
        timer.setLastCheck(TimeUnit.SECONDS.toMillis(durationProvider.currentEpochSeconds()));

        if (latch != null) {
            latch.countDown();
        }

        if (listener != null) {
            listener.onSuccess();
        }
    }
}

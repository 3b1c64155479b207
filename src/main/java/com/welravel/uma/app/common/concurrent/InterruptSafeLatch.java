/*
 * A one-shot latch whose waits never throw InterruptedException: the interrupt is handed to
 * ErrorLogger and the wait returns early.
 */
package com.welravel.uma.app.common.concurrent;

import com.welravel.uma.app.errors.ErrorLogger;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class InterruptSafeLatch extends CountDownLatch {

    public InterruptSafeLatch() {
        // With a count of one, a single countDown() releases every waiter.
        super(1);
    }

    @Override
    public final void await() {
        try {
            super.await();
        } catch (InterruptedException e) {
            ErrorLogger.logError(e);
        }
    }

    @Override
    public final boolean await(long timeout, TimeUnit unit) {
        // This stays false when the wait is interrupted, so callers see an interrupt the same way
        // as a timeout.
        boolean result = false;
        try {
            result = super.await(timeout, unit);
        } catch (InterruptedException error) {
            ErrorLogger.logError(error);
        }
        return result;
    }
}

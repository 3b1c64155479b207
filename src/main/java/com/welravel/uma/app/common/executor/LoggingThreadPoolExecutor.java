/*
 * Runs pool tasks on two core threads and inspects each finished task for a failure. A failure is
 * logged through ErrorLogger and posted on the application bus wrapped in ErrorWrapperException,
 * where IPlayerDialogFragment rethrows it. Cancelled tasks are logged but not posted.
 */
package com.welravel.uma.app.common.executor;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.error22.ErrorWrapperException;
import com.welravel.uma.app.errors.ErrorLogger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * A ThreadPoolExecutor that logs errors of its tasks and posts them as events.
 *
 */
public final class LoggingThreadPoolExecutor extends ThreadPoolExecutor {

    public LoggingThreadPoolExecutor(
            int maximumPoolSize,
            final TimeUnit unit,
            final BlockingQueue<Runnable> workQueue,
            ThreadFactory threadFactory
    ) {
        // Core size is fixed at 2, and idle threads above it time out after 10 of the given unit.
        // A maximumPoolSize below 2 makes ThreadPoolExecutor throw IllegalArgumentException.
        super(2, maximumPoolSize, 10, unit, workQueue, threadFactory);
    }

    /**
     * After execution, mainly logs errors. Cancelled tasks are logged but not posted.
     */
    @Override
    protected final void afterExecute(
            final Runnable r,
            final Throwable t
    ) {
        super.afterExecute(r, t);
        Throwable actual = t;
        boolean postError = true;
        // submit() wraps tasks in a FutureTask that captures their exception, so t arrives null
        // and the failure has to be read back from the Future.
        if (actual == null && r instanceof Future) {
            try {
                Future future = (Future) r;
                // Checking isDone() keeps get() from blocking the worker thread.
                if (future.isDone()) {
                    future.get();
                }
            } catch (CancellationException ce) {
                postError = false;
                actual = ce;
            } catch (ExecutionException ee) {
                actual = ee.getCause();
            } catch (InterruptedException ie) {
                // This restores the interrupt flag. actual stays null, so nothing is logged or
                // posted.
                Thread.currentThread().interrupt();
            }
        }

        if (actual != null) {
            ErrorLogger.logError(actual);
            if (postError) {
                UmaApplicationBase.postEvent(new ErrorWrapperException(actual));
            }
        }
    }

}

/*
 * Submits a Callable for a Future result, or runs a Runnable with no result.
 */
package com.welravel.uma.app.common.executor;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;

/**
 * Typical task executor interface
 */
public interface TaskExecutor {
    Future<?> submit(Callable task);

    void execute(Runnable runnable);
}

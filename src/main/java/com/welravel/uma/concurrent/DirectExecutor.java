package com.welravel.uma.concurrent;

import java.util.concurrent.Executor;

import javax.annotation.Nonnull;

/**
 * Simple executor that doesn't execute in a separate thread.
 */

public final class DirectExecutor implements Executor {
    /**
     * Runs the command on the caller's thread before returning; any exception goes to the caller.
     */
    @Override public void execute(@Nonnull Runnable command) {
        command.run();
    }
}

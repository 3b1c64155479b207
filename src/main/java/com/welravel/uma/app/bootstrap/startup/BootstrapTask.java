/*
 * Immutable pair of an executor and a completion Runnable; it only holds them and has no logic of
 * its own.
 */
package com.welravel.uma.app.bootstrap.startup;

import com.welravel.uma.app.common.executor.TaskExecutor;

public final class BootstrapTask {

    public final TaskExecutor executor;

    public final Runnable onFinish;

    public BootstrapTask(TaskExecutor executor, Runnable onFinish) {
        this.executor = executor;
        this.onFinish = onFinish;
    }
}

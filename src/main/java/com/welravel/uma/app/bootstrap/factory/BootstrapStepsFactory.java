/*
 * Assembles a BootstrapTask from a TaskExecutor and a BootstrapRunnable, each fetched from its
 * provider per get call. The runnable provider can be the factory from BootstrapStateFactory. When
 * it is, each get here also builds a new runnable around the core controller before wrapping it in
 * the task.
 */
package com.welravel.uma.app.bootstrap.factory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.bootstrap.startup.BootstrapRunnable;
import com.welravel.uma.app.bootstrap.startup.BootstrapTask;
import com.welravel.uma.app.common.executor.TaskExecutor;

import javax.inject.Provider;

/**
 * Class that creates the BootstrapTask instance
 */

public final class BootstrapStepsFactory implements Factory<BootstrapTask> {
    private final Provider<TaskExecutor> taskExecutor;
    private final Provider<BootstrapRunnable> bootstrapRunnable;

    @Override
    public final BootstrapTask get() {
        // The executor is resolved before the runnable; neither is cached, so each task gets
        // whatever its providers return at that moment.
        TaskExecutor taskExecutor = this.taskExecutor.get();
        BootstrapRunnable bootstrapRunnable = this.bootstrapRunnable.get();
        return Preconditions.checkNotNull(new BootstrapTask(taskExecutor, bootstrapRunnable),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    private BootstrapStepsFactory(Provider<TaskExecutor> taskExecutor,
                                  Provider<BootstrapRunnable> bootstrapRunnable) {
        // Enforced only with assertions enabled; a null provider otherwise fails at the first get.
        assert taskExecutor != null;
        this.taskExecutor = taskExecutor;
        assert bootstrapRunnable != null;
        this.bootstrapRunnable = bootstrapRunnable;
    }

    /**
     * Static factory method for creating the BootstrapTask factory
     * @return the BootstrapTask factory
     */
    public static Factory<BootstrapTask> create(Provider<TaskExecutor> taskExecutor,
                                                Provider<BootstrapRunnable> bootstrapRunnable) {
        return new BootstrapStepsFactory(taskExecutor, bootstrapRunnable);
    }
}

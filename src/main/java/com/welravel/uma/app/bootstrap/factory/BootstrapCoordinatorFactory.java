/*
 * Dagger factory that supplies a BootstrapTask built from a TaskExecutor and a BootstrapRunnable,
 * each pulled from its own provider. Instances come only from create, because the constructor is
 * private. Each get call fetches both dependencies and builds a new task.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.uma.app.bootstrap.startup.BootstrapRunnable;
import com.welravel.uma.app.bootstrap.startup.BootstrapTask;
import com.welravel.uma.app.common.executor.TaskExecutor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BootstrapCoordinatorFactory implements Factory {
    private final Provider<TaskExecutor> taskExecutorProvider;
    private final Provider<BootstrapRunnable> bootstrapRunnableProvider;

    private BootstrapCoordinatorFactory(Provider<TaskExecutor> taskExecutorProvider, Provider<BootstrapRunnable> bootstrapRunnableProvider) {
        // Both providers are checked here, but only when the JVM runs with assertions enabled.
        assert taskExecutorProvider != null;
        this.taskExecutorProvider = taskExecutorProvider;
        assert bootstrapRunnableProvider != null;
        this.bootstrapRunnableProvider = bootstrapRunnableProvider;
    }

    @Override
    public final Object get() {
        // Arguments are evaluated left to right, so the executor is fetched before the runnable,
        // in the BootstrapTask constructor's order.
        return Preconditions.checkNotNull(new BootstrapTask(this.taskExecutorProvider.get(), this.bootstrapRunnableProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BootstrapTask> create(Provider<TaskExecutor> taskExecutorProvider, Provider<BootstrapRunnable> bootstrapRunnableProvider) {
        return new BootstrapCoordinatorFactory(taskExecutorProvider, bootstrapRunnableProvider);
    }
}

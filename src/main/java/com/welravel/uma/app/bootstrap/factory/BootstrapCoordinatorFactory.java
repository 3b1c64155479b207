package com.welravel.uma.app.bootstrap.factory;

import com.welravel.uma.app.bootstrap.startup.BootstrapRunnable;
import com.welravel.uma.app.bootstrap.startup.BootstrapTask;
import com.welravel.uma.app.common.executor.TaskExecutor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that pairs a TaskExecutor with a BootstrapRunnable into a new BootstrapTask on
 * each call.
 */
public final class BootstrapCoordinatorFactory implements Factory {
    private final Provider<TaskExecutor> helperProvider;
    private final Provider<BootstrapRunnable> stateProvider;

    private BootstrapCoordinatorFactory(Provider<TaskExecutor> provider, Provider<BootstrapRunnable> provider2) {
        assert provider != null;
        this.helperProvider = provider;
        assert provider2 != null;
        this.stateProvider = provider2;
    }

    @Override
    public final Object get() {
        // The executor is resolved before the runnable; each call builds both a new task and,
        // unless scoped, a new runnable.
        return Preconditions.checkNotNull(new BootstrapTask(this.helperProvider.get(), this.stateProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BootstrapTask> create(Provider<TaskExecutor> provider, Provider<BootstrapRunnable> provider2) {
        return new BootstrapCoordinatorFactory(provider, provider2);
    }
}

/*
 * Produces a TaskExecutor from the argument-free static AppModule.provideCommonState each time get
 * runs, and throws NullPointerException if that returns null.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.common.executor.TaskExecutor;

/**
 * Factory for the {@link TaskExecutor} provided by {@link AppModule}.
 */
public final class ConfigProvidesFactory implements Factory<TaskExecutor> {
    private final AppModule module;

    private ConfigProvidesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public TaskExecutor get() {
        // This factory adds no caching, so whether successive calls share one executor depends on
        // provideCommonState.
        return Preconditions.checkNotNull(AppModule.provideCommonState(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TaskExecutor> create(AppModule module) {
        return new ConfigProvidesFactory(module);
    }
}

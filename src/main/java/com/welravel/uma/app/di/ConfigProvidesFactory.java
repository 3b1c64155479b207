package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import com.welravel.uma.app.common.executor.TaskExecutor;

/**
 * Factory for the {@link TaskExecutor} provided by {@link AppModule}.
 */
public final class ConfigProvidesFactory implements b_2<TaskExecutor> {
    private final AppModule module;

    private ConfigProvidesFactory(AppModule module) {
        assert module != null;
        this.module = module;
    }

    /**
     * The executor comes from a static AppModule method, and nothing is cached in this factory.
     */
    @Override
    public TaskExecutor get() {
        return d.a(AppModule.provideCommonState(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<TaskExecutor> create(AppModule module) {
        return new ConfigProvidesFactory(module);
    }
}

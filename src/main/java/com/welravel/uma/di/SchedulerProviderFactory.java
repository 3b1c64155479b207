package com.welravel.uma.di;

import com.welravel.uma.concurrent.SchedulerFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for a {@link SchedulerFactory}
 *
 * This factory ensures a new instance of SchedulerProviderImpl is returned each time
 */
public final class SchedulerProviderFactory implements Factory {
    private final AppScope module;

    @Override
    public final Object get() {
        // Returns a new provider on every call; the null check cannot fail for a fresh instance.
        return Preconditions.checkNotNull(new SchedulerProviderImpl(), "Cannot return null from a non-@Nullable @Provides method");
    }

    private SchedulerProviderFactory(AppScope module) {
        // Checked only when assertions are enabled; otherwise a null module is accepted.
        assert module != null;
        this.module = module;
    }

    public static Factory<SchedulerFactory> create(AppScope module) {
        return new SchedulerProviderFactory(module);
    }
}

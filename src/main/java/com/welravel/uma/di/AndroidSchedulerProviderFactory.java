package com.welravel.uma.di;

import dagger.internal.Factory;

/**
 * Dagger factory for an {@link AndroidSchedulerProvider}
 *
 * This factory ensures a new instance of AndroidSchedulerProvider is returned each time
 */
public enum AndroidSchedulerProviderFactory implements Factory<AndroidSchedulerProvider> {
    INSTANCE;

    @Override
    public AndroidSchedulerProvider get() {
        // The factory is a single enum constant, yet each call still returns a new provider.
        return new AndroidSchedulerProvider();
    }

    public static Factory<AndroidSchedulerProvider> create() {
        return INSTANCE;
    }
}

/*
 * Enum singleton exposing the okhttp3 Cache returned by the argument-free static
 * AppModule.provideTvsCache, with null rejected.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Cache;

/**
 * Factory for the OkHttp object provided by {@link AppModule#provideTvsCache()}.
 */
public enum OkHttpCacheProvidesFactory implements Factory<Cache> {
    INSTANCE;

    @Override
    public Cache get() {
        return Preconditions.checkNotNull(AppModule.provideTvsCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Every call returns the same INSTANCE.
     */
    public static Factory<Cache> create() {
        return INSTANCE;
    }
}

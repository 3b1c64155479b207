package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import okhttp3.c;

/**
 * Factory for the OkHttp object provided by {@link AppModule#provideTvsCache()}.
 */
public enum OkHttpCacheProvidesFactory implements b_2<c> {
    INSTANCE;

    /**
     * Stateless singleton: every get asks AppModule for the cache object again.
     */
    @Override
    public c get() {
        return d.a(AppModule.provideTvsCache(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<c> create() {
        return INSTANCE;
    }
}

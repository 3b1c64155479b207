/*
 * Supplies a ChuckInterceptor through Dagger's Factory interface. The Context is read from its
 * provider on every get(), not once at creation, and instances come only from create, which wraps
 * the given provider.
 */
package com.welravel.uma.app.network.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates a new ChuckInterceptor for the context on each call.
 */
public final class LegacyFactory implements Factory<com.readystatesoftware.chuck.ChuckInterceptor> {
    private final Provider<Context> contextProvider;

    private LegacyFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public com.readystatesoftware.chuck.ChuckInterceptor get() {
        // Whatever the context provider yields, null included, is passed straight to the
        // ChuckInterceptor constructor.
        return Preconditions.checkNotNull(new com.readystatesoftware.chuck.ChuckInterceptor(contextProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<com.readystatesoftware.chuck.ChuckInterceptor> create(Provider<Context> contextProvider) {
        return new LegacyFactory(contextProvider);
    }
}

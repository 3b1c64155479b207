package com.welravel.uma.app.network.di;

import android.content.Context;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates a new com.c.a.a_2 with its no-arg constructor on each call.
 */
public final class LegacyFactory implements Factory<com.c.a.a_2> {
    private final Provider<Context> contextProvider;

    private LegacyFactory(Provider<Context> contextProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public com.c.a.a_2 get() {
        // The Context is fetched and then discarded, so the result does not depend on it.
        contextProvider.get();
        return Preconditions.checkNotNull(new com.c.a.a_2(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<com.c.a.a_2> create(Provider<Context> contextProvider) {
        return new LegacyFactory(contextProvider);
    }
}

/*
 * Produces a PreferenceStore by passing a Context from its provider to
 * AppModule.provideCommonLayout. Each get resolves the Context again and calls the static method
 * again, and a null result is rejected.
 */
package com.welravel.uma.app.di;

import android.content.Context;

import com.welravel.uma.app.common.l.PreferenceStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Factory for the {@link PreferenceStore} provided by {@link AppModule}.
 */
public final class CommonProvidesFactory implements Factory<PreferenceStore> {
    private final AppModule module;

    private final Provider<Context> provider;

    private CommonProvidesFactory(AppModule module, Provider<Context> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public PreferenceStore get() {
        // checkNotNull returns the store unchanged when present and otherwise throws
        // NullPointerException carrying the message.
        return Preconditions.checkNotNull(AppModule.provideCommonLayout(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<PreferenceStore> create(AppModule module, Provider<Context> provider) {
        return new CommonProvidesFactory(module, provider);
    }
}

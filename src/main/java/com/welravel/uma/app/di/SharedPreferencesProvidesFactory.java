/*
 * Obtains SharedPreferences by passing a Context from its provider to the static
 * AppModule.provideSharedPreferences and refuses a null result.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * Factory for the {@link SharedPreferences} provided by {@link AppModule}.
 */
public final class SharedPreferencesProvidesFactory implements Factory<SharedPreferences> {
    private final AppModule module;

    /**
     * This is the Context source, looked up on every get, so the factory holds no Context of its
     * own between calls.
     */
    private final Provider<Context> provider;

    private SharedPreferencesProvidesFactory(AppModule module, Provider<Context> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public SharedPreferences get() {
        // checkNotNull returns the preferences unchanged or throws NullPointerException with the
        // message.
        return Preconditions.checkNotNull(AppModule.provideSharedPreferences(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<SharedPreferences> create(AppModule module, Provider<Context> provider) {
        return new SharedPreferencesProvidesFactory(module, provider);
    }
}

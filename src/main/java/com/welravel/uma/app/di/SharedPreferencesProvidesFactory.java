package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Provider;

/**
 * Factory for the {@link SharedPreferences} provided by {@link AppModule}.
 */
public final class SharedPreferencesProvidesFactory implements b_2<SharedPreferences> {
    private final AppModule module;

    private final Provider<Context> provider;

    private SharedPreferencesProvidesFactory(AppModule module, Provider<Context> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * Each get fetches a fresh Context from the provider before asking AppModule for the
     * preferences.
     */
    @Override
    public SharedPreferences get() {
        return d.a(AppModule.provideSharedPreferences(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<SharedPreferences> create(AppModule module, Provider<Context> provider) {
        return new SharedPreferencesProvidesFactory(module, provider);
    }
}

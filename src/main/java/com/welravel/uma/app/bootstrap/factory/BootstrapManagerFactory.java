package com.welravel.uma.app.bootstrap.factory;

import android.content.Context;

import com.welravel.uma.app.bootstrap.BootstrapLauncher;
import com.welravel.uma.app.locale.LocaleUpdater;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory that builds a new BootstrapLauncher from a Context and a LocaleUpdater on every
 * get call; nothing is cached here, so scoping must come from the component.
 */
public final class BootstrapManagerFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<LocaleUpdater> bootstrapConfigProvider;

    private BootstrapManagerFactory(Provider<Context> provider, Provider<LocaleUpdater> provider2) {
        assert provider != null;
        this.contextProvider = provider;
        assert provider2 != null;
        this.bootstrapConfigProvider = provider2;
    }

    @Override
    public final Object get() {
        // Both providers are resolved at call time, in this order; the null check only guards the
        // result, never the arguments.
        return Preconditions.checkNotNull(new BootstrapLauncher(this.contextProvider.get(), this.bootstrapConfigProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BootstrapLauncher> create(Provider<Context> provider, Provider<LocaleUpdater> provider2) {
        return new BootstrapManagerFactory(provider, provider2);
    }
}

/*
 * Dagger factory that supplies a BootstrapLauncher built from an Android Context and a
 * LocaleUpdater. create wraps the two providers. Each get call reads both and constructs a fresh
 * launcher, so launchers made through this factory share only what those providers return.
 */
package com.welravel.uma.app.bootstrap.factory;

import android.content.Context;

import com.welravel.uma.app.bootstrap.BootstrapLauncher;
import com.welravel.uma.app.locale.LocaleUpdater;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BootstrapManagerFactory implements Factory {
    private final Provider<Context> contextProvider;
    private final Provider<LocaleUpdater> localeUpdaterProvider;

    private BootstrapManagerFactory(Provider<Context> contextProvider, Provider<LocaleUpdater> localeUpdaterProvider) {
        assert contextProvider != null;
        this.contextProvider = contextProvider;
        assert localeUpdaterProvider != null;
        this.localeUpdaterProvider = localeUpdaterProvider;
    }

    @Override
    public final Object get() {
        // Arguments are evaluated left to right, so the context provider is invoked before the
        // locale updater provider.
        return Preconditions.checkNotNull(new BootstrapLauncher(this.contextProvider.get(), this.localeUpdaterProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BootstrapLauncher> create(Provider<Context> contextProvider, Provider<LocaleUpdater> localeUpdaterProvider) {
        return new BootstrapManagerFactory(contextProvider, localeUpdaterProvider);
    }
}

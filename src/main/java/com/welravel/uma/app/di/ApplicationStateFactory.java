/*
 * Dagger factory for AppFeatures: each get pulls the current ConnectivityState and then the
 * ConfigurationProvider from their providers and passes them to the static
 * AppModule.provideStateHolder, which builds a new BoxFeatures. The factory caches nothing itself,
 * so reuse of one instance depends on how the component wraps it. A null result would raise
 * NullPointerException through Preconditions.checkNotNull.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;

import javax.inject.Provider;

/**
 * Produces the AppFeatures through the static provideStateHolder. The module is kept but not
 * needed for that call.
 */
public final class ApplicationStateFactory implements Factory<AppFeatures> {
    private final AppModule module;
    private final Provider<ConnectivityState> stateProvider;
    private final Provider<ConfigurationProvider> configModelProvider;

    private ApplicationStateFactory(final AppModule module,
                                    final Provider<ConnectivityState> stateProvider,
                                    final Provider<ConfigurationProvider> configModelProvider) {
        // Java assert runs only when assertions are enabled; with them off, a null provider is
        // stored and fails later with NullPointerException inside get.
        assert module != null;
        this.module = module;
        assert stateProvider != null;
        this.stateProvider = stateProvider;
        assert configModelProvider != null;
        this.configModelProvider = configModelProvider;
    }

    @Override
    public final AppFeatures get() {
        return Preconditions.checkNotNull(AppModule.provideStateHolder(stateProvider.get(), configModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<AppFeatures> create(final AppModule module,
                                              final Provider<ConnectivityState> stateProvider,
                                              final Provider<ConfigurationProvider> configModelProvider) {
        return new ApplicationStateFactory(module, stateProvider, configModelProvider);
    }
}

package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.box.AccountManager2;
import com.welravel.uma.app.state.ApplicationState;

import javax.inject.Provider;

/**
 * Produces the AccountManager2 through the static provideStateHolder. The module is kept but not
 * needed for that call.
 */
public final class ApplicationStateFactory implements b_2<AccountManager2> {
    private final AppModule module;
    private final Provider<ApplicationState> stateProvider;
    private final Provider<ConfigurationProvider> configModelProvider;

    private ApplicationStateFactory(final AppModule module,
                                    final Provider<ApplicationState> stateProvider,
                                    final Provider<ConfigurationProvider> configModelProvider) {
        assert module != null;
        this.module = module;
        assert stateProvider != null;
        this.stateProvider = stateProvider;
        assert configModelProvider != null;
        this.configModelProvider = configModelProvider;
    }

    @Override
    public final AccountManager2 get() {
        // Each get() asks both providers for a value and builds a new BoxFeatures. Scoping has to
        // come from the wrapping provider.
        return d.a(AppModule.provideStateHolder(stateProvider.get(), configModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<AccountManager2> create(final AppModule module,
                                              final Provider<ApplicationState> stateProvider,
                                              final Provider<ConfigurationProvider> configModelProvider) {
        return new ApplicationStateFactory(module, stateProvider, configModelProvider);
    }
}

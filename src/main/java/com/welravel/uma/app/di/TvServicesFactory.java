/*
 * Dagger factory for TvServicesManager: each get resolves the UmaSpsLibrary, the HttpClientFactory
 * and the ConfigurationStep and passes them to the module's final instance method
 * provideTvServicesManager. That method carries no @Singleton, so unless the component scopes this
 * factory, every get builds a new manager, a new delegate client and a new app DeviceInfo. A null
 * result becomes a NullPointerException through Preconditions.checkNotNull.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;

import javax.inject.Provider;

public final class TvServicesFactory implements Factory<TvServicesManager> {
    private final AppModule module;
    private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;
    private final Provider<HttpClientFactory> clientProvider;
    private final Provider<ConfigurationStep> configProvider;

    private TvServicesFactory(final AppModule module,
                              final Provider<UmaSpsLibrary> umaSpsLibraryProvider,
                              final Provider<HttpClientFactory> clientProvider,
                              final Provider<ConfigurationStep> configProvider) {
        // Java asserts run only when enabled, so with them off a null module or provider is stored
        // and only fails when get dereferences it.
        assert module != null;
        this.module = module;
        assert umaSpsLibraryProvider != null;
        this.umaSpsLibraryProvider = umaSpsLibraryProvider;
        assert clientProvider != null;
        this.clientProvider = clientProvider;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    @Override
    public final TvServicesManager get() {
        // Java evaluates the arguments left to right, so the SPS library is resolved first, then
        // the client factory, then the configuration step.
        return Preconditions.checkNotNull(module.provideTvServicesManager(umaSpsLibraryProvider.get(), clientProvider.get(), configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TvServicesManager> create(final AppModule module,
                                                final Provider<UmaSpsLibrary> umaSpsLibraryProvider,
                                                final Provider<HttpClientFactory> clientProvider,
                                                final Provider<ConfigurationStep> configProvider) {
        return new TvServicesFactory(module, umaSpsLibraryProvider, clientProvider, configProvider);
    }
}

/*
 * Supplies the ServiceAuthConfiguration binding by reading the mRangoConfiguration field of the
 * model that the ConfigurationProvider returns. The read happens again on every get().
 */
package com.welravel.uma.app.providers.configuration;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.configuration.model.ServiceAuthConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RangoConfigurationFactory implements Factory<ServiceAuthConfiguration> {
    private final ConfigurationModule module;
    private final Provider<ConfigurationProvider> configProvider;

    @Override
    public ServiceAuthConfiguration get() {
        // There is no null check on this path. A null field is returned as it is, while a null
        // provider result or a null configuration throws NullPointerException when dereferenced.
        return this.configProvider.get().getConfiguration().mRangoConfiguration;
    }

    private RangoConfigurationFactory(ConfigurationModule module, Provider<ConfigurationProvider> configProvider) {
        assert module != null;
        this.module = module;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    public static Factory<ServiceAuthConfiguration> create(ConfigurationModule module, Provider<ConfigurationProvider> configProvider) {
        return new RangoConfigurationFactory(module, configProvider);
    }
}

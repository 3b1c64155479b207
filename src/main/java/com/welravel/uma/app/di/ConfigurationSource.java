/*
 * ConfigurationProvider that holds a Provider rather than a model, so every getConfiguration call
 * asks the provider again; behind the unscoped provideConfigurationModel, each call reads
 * ConfigurationStep.getConfiguration afresh.
 */
package com.welravel.uma.app.di;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

import javax.inject.Provider;

final class ConfigurationSource implements ConfigurationProvider {
    private final Provider<UmaConfigurationModel> provider;

    private ConfigurationSource(final Provider<UmaConfigurationModel> provider) {
        this.provider = provider;
    }

    static ConfigurationProvider create(final Provider<UmaConfigurationModel> provider) {
        return new ConfigurationSource(provider);
    }

    @Override
    public final UmaConfigurationModel getConfiguration() {
        return provider.get();
    }
}

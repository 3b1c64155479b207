/*
 * Turns a ConfigurationStep into an UmaConfigurationModel through the static
 * AppModule.provideConfigurationModel, rejecting null. The step is resolved from its provider on
 * every get.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

import javax.inject.Provider;

/**
 * Factory for the {@link UmaConfigurationModel} provided by {@link AppModule}.
 */
public final class UmaConfigurationProvidesFactory implements Factory<UmaConfigurationModel> {
    private final AppModule module;

    private final Provider<ConfigurationStep> provider;

    private UmaConfigurationProvidesFactory(AppModule module, Provider<ConfigurationStep> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    @Override
    public UmaConfigurationModel get() {
        // Because the step is fetched on each call, repeated gets pass whatever the provider
        // returns at that moment; any caching lives in the provider or in
        // provideConfigurationModel.
        return Preconditions.checkNotNull(AppModule.provideConfigurationModel(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UmaConfigurationModel> create(AppModule module,
            Provider<ConfigurationStep> provider) {
        return new UmaConfigurationProvidesFactory(module, provider);
    }
}

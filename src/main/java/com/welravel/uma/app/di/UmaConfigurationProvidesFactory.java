package com.welravel.uma.app.di;

import a.a.b_2;
import a.a.d;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

import javax.inject.Provider;

/**
 * Factory for the {@link UmaConfigurationModel} provided by {@link AppModule}.
 */
public final class UmaConfigurationProvidesFactory implements b_2<UmaConfigurationModel> {
    private final AppModule module;

    private final Provider<ConfigurationStep> provider;

    private UmaConfigurationProvidesFactory(AppModule module, Provider<ConfigurationStep> provider) {
        assert module != null;
        this.module = module;
        assert provider != null;
        this.provider = provider;
    }

    /**
     * A ConfigurationStep is taken from the provider on every get, and the model is built from it.
     */
    @Override
    public UmaConfigurationModel get() {
        return d.a(AppModule.provideConfigurationModel(provider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static b_2<UmaConfigurationModel> create(AppModule module,
            Provider<ConfigurationStep> provider) {
        return new UmaConfigurationProvidesFactory(module, provider);
    }
}

/*
 * Supplies the SpsConfiguration stored in the mSpsConfiguration field of the configuration held by
 * ConfigurationStep. The factory builds nothing itself; it reads the value through the step on
 * each call.
 */
package com.welravel.uma.app.providers;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.SpsConfiguration;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the SPS configuration held by the configuration step.
 */
public final class SpsConfigurationFactory implements Factory<SpsConfiguration> {
    @SuppressWarnings("unused")
    private final AppModule module;
    private final Provider<ConfigurationStep> configProvider;

    private SpsConfigurationFactory(
            AppModule module, Provider<ConfigurationStep> configProvider) {
        assert module != null;
        this.module = module;
        assert configProvider != null;
        this.configProvider = configProvider;
    }

    @Override
    public final SpsConfiguration get() {

        // Reads through two levels on every call. If getConfiguration() returns null, a
        // NullPointerException is thrown before the check runs; if the field itself is null,
        // checkNotNull throws with the message. The result reflects the step's configuration at
        // the moment of the call.
        return Preconditions.checkNotNull(
                configProvider.get().getConfiguration().mSpsConfiguration, "Cannot return null from a non-@Nullable @Provides method");

    }

    public static Factory<SpsConfiguration> create(
            AppModule module, Provider<ConfigurationStep> configProvider) {
        return new SpsConfigurationFactory(module, configProvider);
    }
}

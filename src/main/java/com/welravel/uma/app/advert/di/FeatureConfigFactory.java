/*
 * Adapts a ConfigurationStep provider into a String provider by walking the current configuration
 * down to the advert configuration's baseUrl; both advert components use it as the AdvertAsset's
 * first value.
 */
package com.welravel.uma.app.advert.di;

import com.welravel.uma.app.configuration.ConfigurationStep;

import javax.inject.Provider;

/**
 * Supplies the advert service base URL read from the current configuration, fetched again on each call.
 */
public final class FeatureConfigFactory implements dagger.internal.Factory<String> {
    private final Provider<ConfigurationStep> configProvider;

    @Override
    public final String get() {
        ConfigurationStep config = configProvider.get();
        // A null link in the chain before baseUrl throws NullPointerException on field access; a
        // null baseUrl fails checkNotNull with the message shown.
        return dagger.internal.Preconditions.checkNotNull(config.getConfiguration().mFeaturesConfiguration.advertConfiguration.baseUrl, "Cannot return null from a non-@Nullable @Provides method");
    }

    private FeatureConfigFactory(Provider<ConfigurationStep> ConfigurationAccessProvider) {
        assert ConfigurationAccessProvider != null;
        this.configProvider = ConfigurationAccessProvider;
    }

    public static dagger.internal.Factory<String> create(Provider<ConfigurationStep> ConfigurationAccessProvider) {
        return new FeatureConfigFactory(ConfigurationAccessProvider);
    }
}

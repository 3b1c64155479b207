/*
 * Exposes the feature section of the current app configuration as an injectable
 * FeaturesConfiguration. It reads the section through ConfigurationProvider on every get() instead
 * of caching it, so later calls see whatever configuration the provider returns then.
 */
package com.welravel.uma.app.di.homepage;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FeaturesConfigurationFactory implements Factory<FeaturesConfiguration> {
  private final HomepageModule module;

  private final Provider<ConfigurationProvider> configProvider;

  @Override
  public FeaturesConfiguration get() {
    // This is a field read, not a new object, so the check can fail: a null mFeaturesConfiguration
    // makes get() throw NullPointerException with the message below.
    return Preconditions.checkNotNull(
        configProvider.get().getConfiguration().mFeaturesConfiguration,
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FeaturesConfiguration> create(
      HomepageModule module,
      Provider<ConfigurationProvider> configProvider) {
    return new FeaturesConfigurationFactory(module, configProvider);
  }

  private FeaturesConfigurationFactory(
      HomepageModule module,
      Provider<ConfigurationProvider> configProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }
}

/*
 * Exposes the ConfigurationStep as an EtagStore by returning the object from its Provider
 * unchanged. Callers asking for an EtagStore therefore get whatever instance the Provider gives
 * for ConfigurationStep.
 */
package com.welravel.uma.app.di.config;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.bootstrap.uma.steps.config.EtagStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory Factory} exposing the {@link ConfigurationStep} as an {@link EtagStore}.
 */
public final class ConfigStepFactory implements Factory<EtagStore> {
  private final Provider<ConfigurationStep> configProvider;

  private ConfigStepFactory(
      Provider<ConfigurationStep> configProvider) {
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public EtagStore get() {
    // No new object is built here; if the Provider returned null, checkNotNull would throw with
    // this message.
    return Preconditions.checkNotNull(configProvider.get(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EtagStore> create(
      Provider<ConfigurationStep> configProvider) {
    return new ConfigStepFactory(configProvider);
  }
}

/*
 * Supplies ConfigurationProvider by handing the UmaConfigurationModel provider itself to the
 * static AppModule.provideAppConfig, so this factory never resolves the model; a null result
 * throws NullPointerException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;

import javax.inject.Provider;

public final class ProvideCommonConfigFactory implements Factory<ConfigurationProvider> {
  private final AppModule module;
  private final Provider<UmaConfigurationModel> configProvider;

  private ProvideCommonConfigFactory(AppModule module,
      Provider<UmaConfigurationModel> configProvider) {
    // These asserts run only when Java assertions are enabled; otherwise null arguments are stored
    // as given.
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override public ConfigurationProvider get() {
    // Passing the Provider rather than calling get on it leaves the timing and number of model
    // lookups to provideAppConfig.
    ConfigurationProvider result = Preconditions.checkNotNull(AppModule.provideAppConfig(configProvider), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<ConfigurationProvider> create(AppModule module,
      Provider<UmaConfigurationModel> configProvider) {
    return new ProvideCommonConfigFactory(module, configProvider);
  }
}

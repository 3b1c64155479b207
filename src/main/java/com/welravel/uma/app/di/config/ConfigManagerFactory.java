/*
 * Assembles a ConfigurationStep from a local ConfigStore, a ValueAccessor holding the
 * UmaConfigurationModel, and BuildInfo. Each of these is taken from its Provider on every get().
 * LocalConfigReaderFactory and ConfigVaultFactory build the store and accessor kinds it takes.
 * ConfigStepFactory exposes the same ConfigurationStep type as an EtagStore.
 */
package com.welravel.uma.app.di.config;

import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.configuration.ConfigStore;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.sky.vault.holder.ValueAccessor;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory Factory} for the {@link ConfigurationStep}.
 */
public final class ConfigManagerFactory implements Factory<ConfigurationStep> {
  private final BaseConfigModule module;

  private final Provider<ConfigStore> configStoreProvider;

  private final Provider<ValueAccessor<UmaConfigurationModel>> vaultProvider;

  private final Provider<BuildInfo> buildInfoProvider;

  private ConfigManagerFactory(
      BaseConfigModule module,
      Provider<ConfigStore> configStoreProvider,
      Provider<ValueAccessor<UmaConfigurationModel>> vaultProvider,
      Provider<BuildInfo> buildInfoProvider) {
    assert module != null;
    this.module = module;
    assert configStoreProvider != null;
    this.configStoreProvider = configStoreProvider;
    assert vaultProvider != null;
    this.vaultProvider = vaultProvider;
    assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public ConfigurationStep get() {
    // The ConfigStore is bound to the local name reader; a new ConfigurationStep is built per
    // call, so all three dependencies are resolved again each time.
    ConfigStore reader = configStoreProvider.get();
    ValueAccessor<UmaConfigurationModel> vault = vaultProvider.get();
    BuildInfo buildInfo = buildInfoProvider.get();
    return Preconditions.checkNotNull(new ConfigurationStep(reader, vault, buildInfo), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigurationStep> create(
      BaseConfigModule module,
      Provider<ConfigStore> configStoreProvider,
      Provider<ValueAccessor<UmaConfigurationModel>> vaultProvider,
      Provider<BuildInfo> buildInfoProvider) {
    return new ConfigManagerFactory(module, configStoreProvider, vaultProvider, buildInfoProvider);
  }
}

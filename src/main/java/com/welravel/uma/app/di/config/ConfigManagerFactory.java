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

  private final Provider<ConfigStore> readerProvider;

  private final Provider<ValueAccessor<UmaConfigurationModel>> vaultProvider;

  private final Provider<BuildInfo> platformProvider;

  private ConfigManagerFactory(
      BaseConfigModule module,
      Provider<ConfigStore> readerProvider,
      Provider<ValueAccessor<UmaConfigurationModel>> vaultProvider,
      Provider<BuildInfo> platformProvider) {
    // Held for the factory signature; get never calls into it.
    assert module != null;
    this.module = module;
    assert readerProvider != null;
    this.readerProvider = readerProvider;
    assert vaultProvider != null;
    this.vaultProvider = vaultProvider;
    assert platformProvider != null;
    this.platformProvider = platformProvider;
  }

  /**
   * The step reads from the local store and writes through the vault accessor; both come from
   * providers, so their scope is set elsewhere.
   */
  @Override
  public ConfigurationStep get() {
    ConfigStore reader = readerProvider.get();
    ValueAccessor<UmaConfigurationModel> vault = vaultProvider.get();
    BuildInfo buildInfo = platformProvider.get();
    return Preconditions.checkNotNull(new ConfigurationStep(reader, vault, buildInfo), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigurationStep> create(
      BaseConfigModule module,
      Provider<ConfigStore> readerProvider,
      Provider<ValueAccessor<UmaConfigurationModel>> vaultProvider,
      Provider<BuildInfo> platformProvider) {
    return new ConfigManagerFactory(module, readerProvider, vaultProvider, platformProvider);
  }
}

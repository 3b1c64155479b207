/*
 * Builds a ConfigAdapterMapper from BuildInfo, resolving the Provider on every get().
 * ConfigBootstrapStepFactory takes this mapper type as one input to RemoteConfigRepository.
 */
package com.welravel.uma.app.di.config;

import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.configuration.ConfigAdapterMapper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory Factory} for the {@link ConfigAdapterMapper}.
 */
public final class ConfigPlatformFactory implements Factory<ConfigAdapterMapper> {
  private final Provider<BuildInfo> buildInfoProvider;

  private ConfigPlatformFactory(
      Provider<BuildInfo> buildInfoProvider) {
    assert buildInfoProvider != null;
    this.buildInfoProvider = buildInfoProvider;
  }

  @Override
  public ConfigAdapterMapper get() {
    // Nothing is cached, so each mapper is built with whatever BuildInfo the Provider returns at
    // that moment.
    BuildInfo buildInfo = buildInfoProvider.get();
    return Preconditions.checkNotNull(new ConfigAdapterMapper(buildInfo), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigAdapterMapper> create(
      Provider<BuildInfo> buildInfoProvider) {
    return new ConfigPlatformFactory(buildInfoProvider);
  }
}

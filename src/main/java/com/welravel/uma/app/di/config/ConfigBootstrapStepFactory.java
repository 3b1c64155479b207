package com.welravel.uma.app.di.config;

import com.welravel.bootstrap.addons.config.RemoteConfigRepository;
import com.welravel.bootstrap.uma.steps.config.ConfigService;
import com.welravel.bootstrap.uma.steps.config.ValueMapper;
import com.welravel.common.LoadCallback;
import com.welravel.uma.app.configuration.ConfigAdapterMapper;
import com.welravel.uma.app.configuration.RemoteConfigClientFactory;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory Factory} for the {@link ConfigService}, backed by a {@link RemoteConfigRepository}.
 */
public final class ConfigBootstrapStepFactory implements Factory<ConfigService> {
  private final Provider<RemoteConfigClientFactory> configProvider;

  private final Provider<ValueMapper> stepProvider;

  private final Provider<ConfigAdapterMapper> platformProvider;

  private final Provider<LoadCallback> commonProvider;

  private ConfigBootstrapStepFactory(
      Provider<RemoteConfigClientFactory> configProvider,
      Provider<ValueMapper> stepProvider,
      Provider<ConfigAdapterMapper> platformProvider,
      Provider<LoadCallback> commonProvider) {
    assert configProvider != null;
    this.configProvider = configProvider;
    assert stepProvider != null;
    this.stepProvider = stepProvider;
    assert platformProvider != null;
    this.platformProvider = platformProvider;
    assert commonProvider != null;
    this.commonProvider = commonProvider;
  }

  /**
   * Any of the four providers may build new instances, so each repository can get its own client
   * factory and mapper.
   */
  @Override
  public ConfigService get() {
    RemoteConfigClientFactory clientFactory = configProvider.get();
    ValueMapper valueMapper = stepProvider.get();
    ConfigAdapterMapper adapterMapper = platformProvider.get();
    LoadCallback callback = commonProvider.get();
    // The callback is passed through unchanged; the repository, not this factory, decides when it
    // is called.
    return Preconditions.checkNotNull(new RemoteConfigRepository(clientFactory, valueMapper, adapterMapper, callback), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigService> create(
      Provider<RemoteConfigClientFactory> configProvider,
      Provider<ValueMapper> stepProvider,
      Provider<ConfigAdapterMapper> platformProvider,
      Provider<LoadCallback> commonProvider) {
    return new ConfigBootstrapStepFactory(configProvider, stepProvider, platformProvider, commonProvider);
  }
}

/*
 * Builds a ConfigService as a RemoteConfigRepository from a client factory, a value mapper, an
 * adapter mapper and a load callback, each taken from its own Provider. The create method only
 * stores the Providers without resolving them. Each get() call resolves all four and constructs a
 * new repository. Nothing is cached here, so any sharing of instances comes from how the Providers
 * themselves are scoped.
 */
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

  private final Provider<ValueMapper> valueMapperProvider;

  private final Provider<ConfigAdapterMapper> configAdapterMapperProvider;

  private final Provider<LoadCallback> loadCallbackProvider;

  private ConfigBootstrapStepFactory(
      Provider<RemoteConfigClientFactory> configProvider,
      Provider<ValueMapper> valueMapperProvider,
      Provider<ConfigAdapterMapper> configAdapterMapperProvider,
      Provider<LoadCallback> loadCallbackProvider) {
    // These checks run only when Java assertions are enabled; otherwise a null Provider is stored
    // and first surfaces when get() dereferences it.
    assert configProvider != null;
    this.configProvider = configProvider;
    assert valueMapperProvider != null;
    this.valueMapperProvider = valueMapperProvider;
    assert configAdapterMapperProvider != null;
    this.configAdapterMapperProvider = configAdapterMapperProvider;
    assert loadCallbackProvider != null;
    this.loadCallbackProvider = loadCallbackProvider;
  }

  @Override
  public ConfigService get() {
    // Every Provider is asked again on each call, so a Provider that builds new objects gives each
    // repository its own instance.
    RemoteConfigClientFactory clientFactory = configProvider.get();
    ValueMapper valueMapper = valueMapperProvider.get();
    ConfigAdapterMapper adapterMapper = configAdapterMapperProvider.get();
    LoadCallback callback = loadCallbackProvider.get();
    // checkNotNull enforces the non-null contract Dagger expects of a @Provides result; a freshly
    // constructed object cannot be null, so this cannot throw here.
    return Preconditions.checkNotNull(new RemoteConfigRepository(clientFactory, valueMapper, adapterMapper, callback), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point for the component; it wraps the Providers without calling them.
   */
  public static Factory<ConfigService> create(
      Provider<RemoteConfigClientFactory> configProvider,
      Provider<ValueMapper> valueMapperProvider,
      Provider<ConfigAdapterMapper> configAdapterMapperProvider,
      Provider<LoadCallback> loadCallbackProvider) {
    return new ConfigBootstrapStepFactory(configProvider, valueMapperProvider, configAdapterMapperProvider, loadCallbackProvider);
  }
}

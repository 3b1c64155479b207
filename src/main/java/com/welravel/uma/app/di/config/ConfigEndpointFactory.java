/*
 * Supplies the config endpoint string by delegating to the BaseConfigModule it was created with,
 * so an override of provideConfigEndpoint decides the value.
 */
package com.welravel.uma.app.di.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory Factory} for {@link BaseConfigModule#provideConfigEndpoint()}.
 */
public final class ConfigEndpointFactory implements Factory<String> {
  private final BaseConfigModule module;

  private ConfigEndpointFactory(BaseConfigModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public String get() {
    // The module method runs on each get(), so the endpoint is not cached; a null return throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideConfigEndpoint(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<String> create(BaseConfigModule module) {
    return new ConfigEndpointFactory(module);
  }
}

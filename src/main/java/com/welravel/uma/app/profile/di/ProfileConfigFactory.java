/*
 * Dagger factory that builds a new RegionResolver around the configuration step taken from its
 * provider on every get() call. The constructor is private, so the static create method is the
 * only entry point. With assertions off, a null provider is accepted and fails only on get().
 */
package com.welravel.uma.app.profile.di;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.region.RegionResolver;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileConfigFactory implements Factory<RegionResolver> {
  private final Provider<ConfigurationStep> configProvider;

  @Override
  public final RegionResolver get() {
    return Preconditions.checkNotNull(
        new RegionResolver(configProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private ProfileConfigFactory(Provider<ConfigurationStep> configProvider) {
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static Factory<RegionResolver> create(Provider<ConfigurationStep> configProvider) {
    return new ProfileConfigFactory(configProvider);
  }
}

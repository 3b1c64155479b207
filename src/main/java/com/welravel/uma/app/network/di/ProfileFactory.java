package com.welravel.uma.app.network.di;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.profile.HeaderInterceptor;
import com.welravel.uma.utils.DeviceInfo;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Creates a new HeaderInterceptor from the library and device info on every request.
 */
public final class ProfileFactory implements Factory<HeaderInterceptor> {
  private final Provider<UmaSpsLibrary> sourceProvider;
  private final Provider<DeviceInfo> preferencesProvider;

  private ProfileFactory(Provider<UmaSpsLibrary> sourceProvider, Provider<DeviceInfo> preferencesProvider) {
    assert sourceProvider != null;
    this.sourceProvider = sourceProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public HeaderInterceptor get() {
    // Only the constructed object is checked for null; the values from the providers go in without
    // any check.
    return Preconditions.checkNotNull(new HeaderInterceptor(sourceProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HeaderInterceptor> create(Provider<UmaSpsLibrary> sourceProvider, Provider<DeviceInfo> preferencesProvider) {
    return new ProfileFactory(sourceProvider, preferencesProvider);
  }
}

package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.DeviceInfo;

import javax.inject.Provider;

/**
 * Supplies a Boolean derived from DeviceInfo through provideDeviceIsPhone.
 */
public final class ProvideFlagFactory implements Factory<Boolean> {
  private final AppModule module;
  private final Provider<DeviceInfo> appProvider;

  private ProvideFlagFactory(AppModule module, Provider<DeviceInfo> appProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override public Boolean get() {
    // The value is recomputed from a freshly resolved DeviceInfo on each call. A null Boolean
    // throws NullPointerException.
    Boolean result = Preconditions.checkNotNull(AppModule.provideDeviceIsPhone(appProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Boolean> create(AppModule module, Provider<DeviceInfo> appProvider) {
    return new ProvideFlagFactory(module, appProvider);
  }
}

/*
 * Supplies a Boolean flag computed by the static AppModule.provideDeviceIsPhone from the
 * DeviceInfo resolved at each get.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.DeviceInfo;

import javax.inject.Provider;

public final class ProvideFlagFactory implements Factory<Boolean> {
  private final AppModule module;
  private final Provider<DeviceInfo> deviceInfoProvider;

  private ProvideFlagFactory(AppModule module, Provider<DeviceInfo> deviceInfoProvider) {
    assert module != null;
    this.module = module;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override public Boolean get() {
    // The boxed Boolean is null-checked so a null from provideDeviceIsPhone fails here with
    // NullPointerException instead of reaching injection sites; otherwise callers receive TRUE or
    // FALSE.
    Boolean result = Preconditions.checkNotNull(AppModule.provideDeviceIsPhone(deviceInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<Boolean> create(AppModule module, Provider<DeviceInfo> deviceInfoProvider) {
    return new ProvideFlagFactory(module, deviceInfoProvider);
  }
}

/*
 * Builds a ByteCount for Dagger from the injected DeviceInfo, passing only its isSmallScreen()
 * flag. Each get() reads the DeviceInfo provider again and creates a new ByteCount.
 */
package com.welravel.uma.app.drm;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.login.ByteCount;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoginManagerFactory implements Factory<ByteCount> {
  private final PlayerModule module;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private LoginManagerFactory(PlayerModule module, Provider<DeviceInfo> deviceInfoProvider) {
    assert module != null;
    this.module = module;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public ByteCount get() {
    // A null DeviceInfo from the provider throws NullPointerException at the isSmallScreen() call,
    // before ByteCount is constructed.
    return Preconditions.checkNotNull(
        new ByteCount(deviceInfoProvider.get().isSmallScreen()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ByteCount> create(PlayerModule module, Provider<DeviceInfo> deviceInfoProvider) {
    return new LoginManagerFactory(module, deviceInfoProvider);
  }
}

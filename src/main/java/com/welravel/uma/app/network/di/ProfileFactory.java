/*
 * Supplies a profile HeaderInterceptor built from an UmaSpsLibrary and the utils DeviceInfo.
 * create keeps the two providers. Each get() asks the library first, then the device info, and
 * returns a new interceptor.
 */
package com.welravel.uma.app.network.di;

import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.profile.HeaderInterceptor;
import com.welravel.uma.utils.DeviceInfo;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProfileFactory implements Factory<HeaderInterceptor> {
  private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;
  /**
   * The same DeviceInfo type that InterceptorFactory uses, and a different one from the app-level
   * DeviceInfo in HomepageComponent.
   */
  private final Provider<DeviceInfo> deviceInfoProvider;

  private ProfileFactory(Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<DeviceInfo> deviceInfoProvider) {
    assert umaSpsLibraryProvider != null;
    this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public HeaderInterceptor get() {
    return Preconditions.checkNotNull(new HeaderInterceptor(umaSpsLibraryProvider.get(), deviceInfoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HeaderInterceptor> create(Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<DeviceInfo> deviceInfoProvider) {
    return new ProfileFactory(umaSpsLibraryProvider, deviceInfoProvider);
  }
}

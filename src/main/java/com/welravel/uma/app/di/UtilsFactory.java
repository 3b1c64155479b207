/*
 * Dagger factory producing the utils-package DeviceInfo from the app DeviceInfo and a
 * TerritoryStorage. It is the one factory in this package whose get() calls the stored AppModule
 * instance rather than a static method. The module passed to create() therefore decides the
 * result. A null result raises a NullPointerException.
 */
package com.welravel.uma.app.di;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Two DeviceInfo types meet here. The return type is com.welravel.uma.utils.DeviceInfo, while the
 * provider yields the imported app-package DeviceInfo.
 */
public final class UtilsFactory implements Factory<com.welravel.uma.utils.DeviceInfo> {

  @Override
  public final com.welravel.uma.utils.DeviceInfo get() {
    return Preconditions
        .checkNotNull(module.provideStubVideo(deviceInfoProvider.get(), territoryStorageProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private UtilsFactory(AppModule module, Provider<DeviceInfo> deviceInfoProvider, Provider<TerritoryStorage> territoryStorageProvider) {
    assert module != null;
    this.module = module;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert territoryStorageProvider != null;
    this.territoryStorageProvider = territoryStorageProvider;
  }

  public static Factory<com.welravel.uma.utils.DeviceInfo> create(AppModule module, Provider<DeviceInfo> deviceInfoProvider,
      Provider<TerritoryStorage> territoryStorageProvider) {
    return new UtilsFactory(module, deviceInfoProvider, territoryStorageProvider);
  }

  private final AppModule module;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<TerritoryStorage> territoryStorageProvider;
}

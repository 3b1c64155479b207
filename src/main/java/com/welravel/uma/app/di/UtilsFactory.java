package com.welravel.uma.app.di;

import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.app.DeviceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * This is the only factory here that calls an instance method, so the module must be the real
 * configured AppModule.
 */
public final class UtilsFactory implements Factory<com.welravel.uma.utils.DeviceInfo> {

  @Override
  public final com.welravel.uma.utils.DeviceInfo get() {
    // Both providers are resolved in argument order on each call.
    return Preconditions
        .checkNotNull(module.provideStubVideo(appProvider.get(), stepsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts run only when assertions are enabled; with assertions off, a null is stored and
   * fails later on get().
   */
  private UtilsFactory(AppModule module, Provider<DeviceInfo> appProvider, Provider<TerritoryStorage> stepsProvider) {
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert stepsProvider != null;
    this.stepsProvider = stepsProvider;
  }

  public static Factory<com.welravel.uma.utils.DeviceInfo> create(AppModule module, Provider<DeviceInfo> appProvider,
      Provider<TerritoryStorage> stepsProvider) {
    return new UtilsFactory(module, appProvider, stepsProvider);
  }

  private final AppModule module;
  private final Provider<DeviceInfo> appProvider;
  private final Provider<TerritoryStorage> stepsProvider;
}

/*
 * Supplies NavigatorHolder by resolving a DeviceInfo from the injected provider and passing it to
 * the static AppModule.provideCollectionViewQueue; a null result throws NullPointerException.
 */
package com.welravel.uma.app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.common.collectionview.NavigatorHolder;

import javax.inject.Provider;

public final class ProvideCollectionViewFactory implements Factory<NavigatorHolder> {
  /**
   * Held as a provider so DeviceInfo is resolved at each get, not when the factory is built.
   */
  private final Provider<DeviceInfo> deviceInfoProvider;

  private ProvideCollectionViewFactory(Provider<DeviceInfo> deviceInfoProvider) {
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override public NavigatorHolder get() {
    NavigatorHolder result = Preconditions.checkNotNull(AppModule.provideCollectionViewQueue(deviceInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<NavigatorHolder> create(Provider<DeviceInfo> deviceInfoProvider) {
    return new ProvideCollectionViewFactory(deviceInfoProvider);
  }
}

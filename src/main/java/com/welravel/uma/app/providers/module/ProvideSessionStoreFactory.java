/*
 * Supplies AdobeVideoTracker by constructing a new one from the DeviceInfo resolved on every get.
 */
package com.welravel.uma.app.providers.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.analytics2.AdobeVideoTracker;
import com.welravel.uma.app.DeviceInfo;

import javax.inject.Provider;

public final class ProvideSessionStoreFactory implements Factory<AdobeVideoTracker> {
  private final DefaultModule module;
  /**
   * Resolved inside get, so the DeviceInfo binding is consulted once per tracker built.
   */
  private final Provider<DeviceInfo> deviceInfoProvider;

  private ProvideSessionStoreFactory(DefaultModule module, Provider<DeviceInfo> deviceInfoProvider) {
    assert module != null;
    this.module = module;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override public AdobeVideoTracker get() {
    // Each call yields a separate tracker, shared between consumers only if the binding is scoped;
    // a constructor result is never null, so the check cannot fail.
    AdobeVideoTracker result = Preconditions.checkNotNull(new AdobeVideoTracker(deviceInfoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<AdobeVideoTracker> create(DefaultModule module,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new ProvideSessionStoreFactory(module, deviceInfoProvider);
  }
}

/*
 * Dagger factory for DeviceTypeTransformer; each get builds a new instance and runs the stored
 * members injector on it before returning it.
 */
package com.welravel.uma.app.advert.transform;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class DeviceTypeTransformer_Factory implements Factory<DeviceTypeTransformer> {
  private final MembersInjector<DeviceTypeTransformer> deviceTypeTransformerMembersInjector;

  /**
   * Reachable only through create; the injector null check is an assert and so is skipped when
   * assertions are off.
   */
  private DeviceTypeTransformer_Factory(
      MembersInjector<DeviceTypeTransformer> deviceTypeTransformerMembersInjector) {
    assert deviceTypeTransformerMembersInjector != null;
    this.deviceTypeTransformerMembersInjector = deviceTypeTransformerMembersInjector;
  }

  @Override
  public DeviceTypeTransformer get() {
    return MembersInjectors.injectMembers(
        deviceTypeTransformerMembersInjector, new DeviceTypeTransformer());
  }

  public static Factory<DeviceTypeTransformer> create(
      MembersInjector<DeviceTypeTransformer> deviceTypeTransformerMembersInjector) {
    return new DeviceTypeTransformer_Factory(deviceTypeTransformerMembersInjector);
  }
}

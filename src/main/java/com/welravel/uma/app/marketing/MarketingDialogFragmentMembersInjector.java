/*
 * Sets the injected deviceInfo field of a MarketingDialogFragment from a provider. create builds
 * the injector, and injectMembers fills one fragment per call and rejects null.
 */
package com.welravel.uma.app.marketing;

import dagger.MembersInjector;

import com.welravel.uma.app.DeviceInfo;

import javax.inject.Provider;

public final class MarketingDialogFragmentMembersInjector implements MembersInjector<MarketingDialogFragment> {
  private final Provider<DeviceInfo> deviceInfoProvider;

  private MarketingDialogFragmentMembersInjector(Provider<DeviceInfo> deviceInfoProvider) {  
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public void injectMembers(MarketingDialogFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on every injection, so whether fragments share one DeviceInfo depends
    // on that provider.
    instance.deviceInfo = deviceInfoProvider.get();
  }

  public static MembersInjector<MarketingDialogFragment> create(Provider<DeviceInfo> deviceInfoProvider) {  
      return new MarketingDialogFragmentMembersInjector(deviceInfoProvider);
  }
}

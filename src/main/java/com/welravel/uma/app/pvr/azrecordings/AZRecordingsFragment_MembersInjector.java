/*
 * Dagger members injector that fills an AZRecordingsFragment's injected fields from four
 * providers. create() builds it, and each injectMembers() call reads every provider once and
 * assigns the result. The RefWatcher goes through a shared helper instead of a direct field write.
 */
package com.welravel.uma.app.pvr.azrecordings;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.common.factory.NavigationFactory;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AZRecordingsFragment_MembersInjector implements MembersInjector<AZRecordingsFragment> {
  private final Provider<RefWatcher> refWatcherProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<NavigationFactory> navigationFactoryProvider;

  @Override
  public void injectMembers(final AZRecordingsFragment instance) {
    // A null instance fails at once with an explicit message, before any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
    // logger is not declared in AZRecordingsFragment itself, so this writes a field the fragment
    // inherits.
    instance.logger = analyticsTrackerProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
    instance.navigationFactory = navigationFactoryProvider.get();
  }

  private AZRecordingsFragment_MembersInjector(Provider<RefWatcher> refWatcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<NavigationFactory> navigationFactoryProvider) {
    // These checks run only when assertions are enabled; otherwise a null provider shows up later,
    // when injectMembers calls get() on it.
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert navigationFactoryProvider != null;
    this.navigationFactoryProvider = navigationFactoryProvider;
  }

  public static MembersInjector<AZRecordingsFragment> create(Provider<RefWatcher> refWatcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<NavigationFactory> navigationFactoryProvider) {  
      return new AZRecordingsFragment_MembersInjector(refWatcherProvider, analyticsTrackerProvider, deviceInfoProvider, navigationFactoryProvider);
  }
}

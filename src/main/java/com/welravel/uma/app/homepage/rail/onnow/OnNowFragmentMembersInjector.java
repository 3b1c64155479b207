/*
 * Dagger members injector for OnNowFragment. create wraps three providers, and each injectMembers
 * call fills the leak watcher field through InjectableFragmentMembersInjector, then logger and
 * deviceInfo, with a fresh get() from each provider. It takes a plain Object, casts it to
 * OnNowFragment and rejects null with NullPointerException.
 */
package com.welravel.uma.app.homepage.rail.onnow;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.tracking.AnalyticsTracker;

import javax.inject.Provider;

public final class OnNowFragmentMembersInjector implements dagger.MembersInjector {
  private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;

  @Override
  public final void injectMembers(Object o) {
    // Casting null succeeds, so the explicit check that follows is what reports a null target.
    OnNowFragment instance = (OnNowFragment) o;
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // OnNowFragment.onAttach calls inject, so these fields are filled before onCreate and
    // onViewCreated read deviceInfo.
    InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
    instance.logger = analyticsTrackerProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
  }

  private OnNowFragmentMembersInjector(
      Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    // The asserts run only when assertions are enabled; otherwise a null provider is stored and
    // fails later at get().
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * The only way to build this injector, because the constructor is private.
   */
  public static dagger.MembersInjector<OnNowFragment> create(
      Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new OnNowFragmentMembersInjector(refWatcherProvider, analyticsTrackerProvider, deviceInfoProvider);
  }
}

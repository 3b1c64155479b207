/*
 * Dagger members injector for PhotosFragment. injectMembers sets the ref watcher through
 * InjectableFragmentMembersInjector, then logger and deviceInfo, each from a fresh Provider.get()
 * call. Instances come only from create(), which hands the three providers to the private
 * constructor.
 */
package com.welravel.uma.app.photos;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PhotosFragmentMembersInjector implements MembersInjector<PhotosFragment> {
  private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;

  @Override
  public void injectMembers(final PhotosFragment instance) {
    // Null is rejected up front with a message naming the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
    instance.logger = analyticsTrackerProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
  }

  private PhotosFragmentMembersInjector(
      Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    // These asserts run only when assertions are enabled; otherwise null providers are stored
    // unchecked and injectMembers then throws a NullPointerException on them.
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static MembersInjector<PhotosFragment> create(
      Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<DeviceInfo> deviceInfoProvider) {
    return new PhotosFragmentMembersInjector(refWatcherProvider, analyticsTrackerProvider, deviceInfoProvider);
  }
}

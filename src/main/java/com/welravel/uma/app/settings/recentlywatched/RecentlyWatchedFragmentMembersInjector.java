/*
 * Fills a RecentlyWatchedFragment's injected fields from five providers. create builds an instance
 * around the providers, and the constructor asserts that each one is non-null; those checks run
 * only when Java assertions are enabled. injectMembers pulls a fresh value from every provider on
 * each call. It assigns the leak watcher through InjectableFragmentMembersInjector and sets the
 * other fields directly.
 */
package com.welravel.uma.app.settings.recentlywatched;

import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.tracking.AnalyticsTracker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RecentlyWatchedFragmentMembersInjector implements MembersInjector<RecentlyWatchedFragment> {
  private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
  private final Provider<AnalyticsTracker> analyticsProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<RecentlyWatchedAdapter> adapterProvider;
  private final Provider<RecentlyWatchedLoader> loaderProvider;

  private RecentlyWatchedFragmentMembersInjector(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<RecentlyWatchedAdapter> adapterProvider, Provider<RecentlyWatchedLoader> loaderProvider) {  
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert loaderProvider != null;
    this.loaderProvider = loaderProvider;
  }

  @Override
  public void injectMembers(RecentlyWatchedFragment instance) {  
    if (instance == null) {
      // A null fragment fails fast with this message rather than on the first field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
    // RecentlyWatchedFragment's own body declares no logger, so this field is inherited from its
    // superclass chain.
    instance.logger = analyticsProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
    instance.adapter = adapterProvider.get();
    instance.loader = loaderProvider.get();
  }

  /**
   * The constructor is private, so instances come only from this method.
   */
  public static MembersInjector<RecentlyWatchedFragment> create(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider, Provider<AnalyticsTracker> analyticsProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<RecentlyWatchedAdapter> adapterProvider, Provider<RecentlyWatchedLoader> loaderProvider) {  
      return new RecentlyWatchedFragmentMembersInjector(refWatcherProvider, analyticsProvider, deviceInfoProvider, adapterProvider, loaderProvider);
  }
}

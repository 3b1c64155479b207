/*
 * Copies dependencies from Dagger providers into a MenuFragment's injected fields, as a
 * MembersInjector. The static create factory builds it from four providers. Each injectMembers
 * call first fills the RefWatcher field through InjectableFragmentMembersInjector, then sets
 * deviceInfo, analyticsManager and crashReporter from one get() on each provider.
 */
package com.welravel.uma.app.navigation;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.common.CrashReporter;
import com.squareup.leakcanary.RefWatcher;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MenuFragmentMembersInjector implements MembersInjector<MenuFragment> {
  private final Provider<RefWatcher> refWatcherProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private MenuFragmentMembersInjector(
      Provider<RefWatcher> refWatcherProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later, when injectMembers calls get() on it.
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert adobeAnalyticsManagerProvider != null;
    this.adobeAnalyticsManagerProvider = adobeAnalyticsManagerProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public void injectMembers(final MenuFragment instance) {
    // A null target fails at once with a NullPointerException, before any provider is queried or
    // any field is written.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
    instance.deviceInfo = deviceInfoProvider.get();
    instance.analyticsManager = adobeAnalyticsManagerProvider.get();
    instance.crashReporter = crashReporterProvider.get();
  }

  public static MembersInjector<MenuFragment> create(
      Provider<RefWatcher> refWatcherProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider,
      Provider<CrashReporter> crashReporterProvider) {
    return new MenuFragmentMembersInjector(
        refWatcherProvider, deviceInfoProvider, adobeAnalyticsManagerProvider, crashReporterProvider);
  }
}

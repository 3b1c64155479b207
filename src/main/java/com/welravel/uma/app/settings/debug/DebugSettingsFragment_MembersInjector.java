/*
 * Fills the members of a DebugSettingsFragment from four providers: the RefWatcher goes through
 * InjectableFragmentMembersInjector.injectField, then logger, configurationHolder and preferences
 * are assigned directly. The constructor is private, so instances come only from create, and every
 * injectMembers call asks each provider again.
 */
package com.welravel.uma.app.settings.debug;

import android.content.SharedPreferences;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.squareup.leakcanary.RefWatcher;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DebugSettingsFragment_MembersInjector implements MembersInjector<DebugSettingsFragment> {
  private final Provider<RefWatcher> refWatcherProvider;

  private final Provider<AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<ConfigurationProvider> configurationProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  private DebugSettingsFragment_MembersInjector(Provider<RefWatcher> refWatcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<SharedPreferences> preferencesProvider) {  
    // These checks run only when the JVM has assertions enabled. Otherwise a null provider is
    // stored and fails only when get is called during injection.
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert configurationProvider != null;
    this.configurationProvider = configurationProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(DebugSettingsFragment instance) {  
    // A null fragment is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
    instance.logger = analyticsTrackerProvider.get();
    instance.configurationHolder = configurationProvider.get();
    // Must be set before onCreateView, which reads the canary_enabled key through this field.
    instance.preferences = preferencesProvider.get();
  }

  public static MembersInjector<DebugSettingsFragment> create(Provider<RefWatcher> refWatcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<ConfigurationProvider> configurationProvider,
      Provider<SharedPreferences> preferencesProvider) {  
    return new DebugSettingsFragment_MembersInjector(refWatcherProvider, analyticsTrackerProvider, configurationProvider, preferencesProvider);
  }
}

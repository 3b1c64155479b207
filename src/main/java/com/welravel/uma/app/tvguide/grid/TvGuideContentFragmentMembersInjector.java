/*
 * Implements Dagger's MembersInjector for TvGuideContentFragment. create builds it from nine
 * providers, and injectMembers takes one value from each and assigns it to a field of the
 * fragment. The fragment reads these fields from onCreateView onward, so injection has to finish
 * first. Besides the fragment's own fields, it sets the inherited logger field and passes the
 * RefWatcher provider to InjectableFragmentMembersInjector.
 */
package com.welravel.uma.app.tvguide.grid;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.tvguide.presenter.TvGuidePresenter;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.date.CalendarProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets every injected field on TvGuideContentFragment, starting with the shared fragment fields through
 * InjectableFragmentMembersInjector. All providers must be non-null.
 */
public final class TvGuideContentFragmentMembersInjector implements MembersInjector<TvGuideContentFragment> {
  /**
   * One provider per injected value. They are only stored here, and get() is called on each of
   * them in injectMembers.
   */
  private final Provider<TvGuidePresenter> presenterProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<AppFeatures> appFeaturesProvider;
  private final Provider<CalendarProvider> calendarProvider;
  private final Provider<ConfigurationProvider> configurationProviderProvider;
  private final Provider<CrashReporter> crashReporterProvider;
  /**
   * This provider feeds the fragment's logger field.
   */
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  /**
   * Passed whole to InjectableFragmentMembersInjector rather than read here.
   */
  private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
  private final Provider<ConnectivityState> connectivityStateProvider;

  /**
   * Private, so instances come only from create. The parameters follow create's order, and because
   * every Provider type differs, swapped arguments fail to compile.
   */
  private TvGuideContentFragmentMembersInjector(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<TvGuidePresenter> presenterProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<ConfigurationProvider> configurationProviderProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ConnectivityState> connectivityStateProvider) {  
    // These assertions run only when assertions are on; otherwise a null provider fails only on
    // first use in injectMembers.
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;  
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;  
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;  
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;  
    assert configurationProviderProvider != null;
    this.configurationProviderProvider = configurationProviderProvider;  
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;  
    assert connectivityStateProvider != null;
    this.connectivityStateProvider = connectivityStateProvider;  
  }

  @Override
  public final void injectMembers(TvGuideContentFragment instance) {
    // A null instance is rejected at once instead of failing partway through setting fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The shared bus field is set first, then the fields of this class in turn. Each get() call
    // may return a new instance, depending on the provider's scope.
    com.welravel.uma.app.InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
    // TvGuideContentFragment inherits logger, since it declares no field of that name; the field
    // receives the analytics tracker.
    instance.logger = analyticsTrackerProvider.get();
    // The fragment reads none of these fields until its view is built, so their order here matters
    // only for any side effects of the providers themselves.
    instance.presenter = presenterProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
    instance.appFeatures = appFeaturesProvider.get();
    instance.calendarProvider = calendarProvider.get();
    instance.configurationProvider = configurationProviderProvider.get();
    instance.crashReporter = crashReporterProvider.get();
    instance.connectivityState = connectivityStateProvider.get();
  }

  public static MembersInjector<TvGuideContentFragment> create(Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<TvGuidePresenter> presenterProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<ConfigurationProvider> configurationProviderProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<ConnectivityState> connectivityStateProvider) {  
    // Adds nothing beyond the constructor and is the only way to build an injector from outside
    // the class.
    return new TvGuideContentFragmentMembersInjector(refWatcherProvider, analyticsTrackerProvider, presenterProvider, deviceInfoProvider, appFeaturesProvider, calendarProvider, configurationProviderProvider, crashReporterProvider, connectivityStateProvider);
  }
}

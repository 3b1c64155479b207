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
  private final Provider<TvGuidePresenter> presenterProvider;
  private final Provider<DeviceInfo> routerProvider;
  private final Provider<AppFeatures> dataStoreProvider;
  private final Provider<CalendarProvider> clockProvider;
  private final Provider<ConfigurationProvider> playbackLauncherProvider;
  private final Provider<CrashReporter> eventBusProvider;
  private final Provider<AnalyticsTracker> stateProvider;
  private final Provider<com.squareup.leakcanary.RefWatcher> busProvider;
  private final Provider<ConnectivityState> entitlementsProvider;

  private TvGuideContentFragmentMembersInjector(Provider<com.squareup.leakcanary.RefWatcher> busProvider,
      Provider<AnalyticsTracker> stateProvider,
      Provider<TvGuidePresenter> presenterProvider,
      Provider<DeviceInfo> routerProvider,
      Provider<AppFeatures> dataStoreProvider,
      Provider<CalendarProvider> clockProvider,
      Provider<ConfigurationProvider> playbackLauncherProvider,
      Provider<CrashReporter> eventBusProvider,
      Provider<ConnectivityState> entitlementsProvider) {  
    // These assertions run only when assertions are on; otherwise a null provider fails only on
    // first use in injectMembers.
    assert busProvider != null;
    this.busProvider = busProvider;  
    assert stateProvider != null;
    this.stateProvider = stateProvider;  
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert routerProvider != null;
    this.routerProvider = routerProvider;  
    assert dataStoreProvider != null;
    this.dataStoreProvider = dataStoreProvider;  
    assert clockProvider != null;
    this.clockProvider = clockProvider;  
    assert playbackLauncherProvider != null;
    this.playbackLauncherProvider = playbackLauncherProvider;  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;  
    assert entitlementsProvider != null;
    this.entitlementsProvider = entitlementsProvider;  
  }

  @Override
  public final void injectMembers(TvGuideContentFragment instance) {
    // A null instance is rejected at once instead of failing partway through setting fields.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The shared bus field is set first, then the fields of this class in turn. Each get() call
    // may return a new instance, depending on the provider's scope.
    com.welravel.uma.app.InjectableFragmentMembersInjector.injectField(instance, busProvider);
    instance.logger = stateProvider.get();
    instance.presenter = presenterProvider.get();
    instance.router = routerProvider.get();
    instance.dataStore = dataStoreProvider.get();
    instance.clock = clockProvider.get();
    instance.playbackLauncher = playbackLauncherProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.entitlements = entitlementsProvider.get();
  }

  public static MembersInjector<TvGuideContentFragment> create(Provider<com.squareup.leakcanary.RefWatcher> busProvider,
      Provider<AnalyticsTracker> stateProvider,
      Provider<TvGuidePresenter> presenterProvider,
      Provider<DeviceInfo> routerProvider,
      Provider<AppFeatures> dataStoreProvider,
      Provider<CalendarProvider> clockProvider,
      Provider<ConfigurationProvider> playbackLauncherProvider,
      Provider<CrashReporter> eventBusProvider,
      Provider<ConnectivityState> entitlementsProvider) {  
    return new TvGuideContentFragmentMembersInjector(busProvider, stateProvider, presenterProvider, routerProvider, dataStoreProvider, clockProvider, playbackLauncherProvider, eventBusProvider, entitlementsProvider);
  }
}

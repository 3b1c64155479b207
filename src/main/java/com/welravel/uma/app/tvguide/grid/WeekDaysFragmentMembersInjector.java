package com.welravel.uma.app.tvguide.grid;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.tvguide.presenter.WeekDaySelector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter, eventBus and bus fields on WeekDaysFragment from their providers. All
 * providers must be non-null.
 */
public final class WeekDaysFragmentMembersInjector implements MembersInjector<WeekDaysFragment> {
  private final Provider<WeekDaySelector> presenterProvider;
  private final Provider<CrashReporter> eventBusProvider;
  private final Provider<com.squareup.leakcanary.RefWatcher> busProvider;

  private WeekDaysFragmentMembersInjector(Provider<WeekDaySelector> presenterProvider,
      Provider<CrashReporter> eventBusProvider,
      Provider<com.squareup.leakcanary.RefWatcher> busProvider) {  
    // Checked only when assertions are on.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;  
    assert eventBusProvider != null;
    this.eventBusProvider = eventBusProvider;  
    assert busProvider != null;
    this.busProvider = busProvider;  
  }

  @Override
  public final void injectMembers(WeekDaysFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
    instance.eventBus = eventBusProvider.get();
    instance.bus = busProvider.get();
  }

  public static MembersInjector<WeekDaysFragment> create(Provider<WeekDaySelector> presenterProvider,
      Provider<CrashReporter> eventBusProvider,
      Provider<com.squareup.leakcanary.RefWatcher> busProvider) {  
    return new WeekDaysFragmentMembersInjector(presenterProvider, eventBusProvider, busProvider);
  }
}

/*
 * Dagger members injector that fills the three injected fields of WeekDaysFragment from providers.
 * create builds it from the three providers. injectMembers then calls get on each provider and
 * assigns the result to the fragment's matching field.
 */
package com.welravel.uma.app.tvguide.grid;

import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.tvguide.presenter.WeekDaySelector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WeekDaysFragmentMembersInjector implements MembersInjector<WeekDaysFragment> {
  private final Provider<WeekDaySelector> weekDaySelectorProvider;
  private final Provider<CrashReporter> crashReporterProvider;
  private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;

  private WeekDaysFragmentMembersInjector(Provider<WeekDaySelector> weekDaySelectorProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider) {  
    // These checks run only when Java assertions are enabled; otherwise null providers are stored
    // as given.
    assert weekDaySelectorProvider != null;
    this.weekDaySelectorProvider = weekDaySelectorProvider;  
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;  
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;  
  }

  @Override
  public final void injectMembers(WeekDaysFragment instance) {
    // A null fragment is rejected before any field is assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get anew, so whether fragments share an instance depends on each
    // provider's scope.
    instance.presenter = weekDaySelectorProvider.get();
    instance.crashReporter = crashReporterProvider.get();
    instance.refWatcher = refWatcherProvider.get();
  }

  public static MembersInjector<WeekDaysFragment> create(Provider<WeekDaySelector> weekDaySelectorProvider,
      Provider<CrashReporter> crashReporterProvider,
      Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider) {  
    return new WeekDaysFragmentMembersInjector(weekDaySelectorProvider, crashReporterProvider, refWatcherProvider);
  }
}

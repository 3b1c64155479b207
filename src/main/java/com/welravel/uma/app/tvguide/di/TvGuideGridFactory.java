/*
 * Dagger factory that produces the TV guide presenter by delegating to the static
 * TvGuideModule.createTvGuideView with eight dependencies: a Context, a TvGuideScheduleUpdater,
 * device info, app features, connectivity state, a date formatter, a calendar provider and a grid
 * setup. create stores the providers through the private constructor, and each get() resolves all
 * eight in that order before the module method runs. Unlike the constructor-based factories here,
 * the result comes from module code, so the Dagger null check can actually fire.
 */
package com.welravel.uma.app.tvguide.di;

import android.content.Context;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.tvguide.TvGuideScheduleUpdater;
import com.welravel.uma.app.tvguide.presenter.TvGuidePresenter;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

public final class TvGuideGridFactory implements dagger.internal.Factory {
  private final Provider<Context> contextProvider;

  /**
   * Supplies a TvGuideScheduleUpdater, the same type TvGuidePresenterFactory produces, passed as
   * the second argument of createTvGuideView.
   */
  private final Provider<TvGuideScheduleUpdater> tvGuidePresenterProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<AppFeatures> appFeaturesProvider;

  private final Provider<ConnectivityState> connectivityStateProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<CalendarProvider> calendarProvider;

  private final Provider<GridComponentSetup> gridSetupProvider;

  @Override
  public final Object get() {
    // If createTvGuideView returns null, checkNotNull throws a NullPointerException with the
    // message below instead of handing null to the injection site.
    return dagger.internal.Preconditions.checkNotNull(
        TvGuideModule.createTvGuideView(
            contextProvider.get(),
            tvGuidePresenterProvider.get(),
            deviceInfoProvider.get(),
            appFeaturesProvider.get(),
            connectivityStateProvider.get(),
            dateFormatterProvider.get(),
            calendarProvider.get(),
            gridSetupProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private TvGuideGridFactory(
      Provider<Context> contextProvider,
      Provider<TvGuideScheduleUpdater> tvGuidePresenterProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<ConnectivityState> connectivityStateProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<GridComponentSetup> gridSetupProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert tvGuidePresenterProvider != null;
    this.tvGuidePresenterProvider = tvGuidePresenterProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
    assert connectivityStateProvider != null;
    this.connectivityStateProvider = connectivityStateProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;
    assert gridSetupProvider != null;
    this.gridSetupProvider = gridSetupProvider;
  }

  /**
   * The returned Factory is typed by TvGuidePresenter, the type that get() hands out once the null
   * check passes.
   */
  public static dagger.internal.Factory<TvGuidePresenter> create(
      Provider<Context> contextProvider,
      Provider<TvGuideScheduleUpdater> tvGuidePresenterProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<ConnectivityState> connectivityStateProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<GridComponentSetup> gridSetupProvider) {
    return new TvGuideGridFactory(
        contextProvider,
        tvGuidePresenterProvider,
        deviceInfoProvider,
        appFeaturesProvider,
        connectivityStateProvider,
        dateFormatterProvider,
        calendarProvider,
        gridSetupProvider);
  }
}

package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleAdapter;
import com.welravel.uma.app.tvguide.handset.channelschedule.ChannelSchedulePresenter;
import com.welravel.uma.app.tvguide.handset.scroll.PlaybackPresenter.PresenterArgs;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;
import com.welravel.uma.app.tvguide.presenter.WeekDaySelector;
import com.squareup.otto.Bus;

import javax.inject.Provider;

/**
 * Builds a ChannelSchedulePresenter from day-picker args, an adapter, a week-day selector, an item
 * range factory and an event bus.
 */
public final class HandsetTvGuideScreenFactory implements dagger.internal.Factory {
  private final Provider<PresenterArgs> adapterProvider;

  private final Provider<ScheduleAdapter> tvGuideProvider;

  private final Provider<WeekDaySelector> gridProvider;

  private final Provider<ItemRangeFactory> nowNextProvider;

  private final Provider<Bus> busProvider;

  @Override
  public final Object get() {
    // Every provider is resolved again on each get(). The constructor takes five differently typed
    // arguments, so an argument-order mistake is caught at compile time.
    return dagger.internal.Preconditions.checkNotNull(
        new ChannelSchedulePresenter(
            adapterProvider.get(),
            tvGuideProvider.get(),
            gridProvider.get(),
            nowNextProvider.get(),
            busProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The field names do not match their types, for example adapterProvider holds PresenterArgs. Go
   * by the types when wiring.
   */
  private HandsetTvGuideScreenFactory(
      Provider<PresenterArgs> adapterProvider,
      Provider<ScheduleAdapter> tvGuideProvider,
      Provider<WeekDaySelector> gridProvider,
      Provider<ItemRangeFactory> nowNextProvider,
      Provider<Bus> busProvider) {
    assert adapterProvider != null;
    this.adapterProvider = adapterProvider;
    assert tvGuideProvider != null;
    this.tvGuideProvider = tvGuideProvider;
    assert gridProvider != null;
    this.gridProvider = gridProvider;
    assert nowNextProvider != null;
    this.nowNextProvider = nowNextProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  /**
   * Static creator, because the constructor is private; it returns a typed Factory for
   * ChannelSchedulePresenter.
   */
  public static dagger.internal.Factory<ChannelSchedulePresenter> create(
      Provider<PresenterArgs> adapterProvider,
      Provider<ScheduleAdapter> tvGuideProvider,
      Provider<WeekDaySelector> gridProvider,
      Provider<ItemRangeFactory> nowNextProvider,
      Provider<Bus> busProvider) {
    return new HandsetTvGuideScreenFactory(
        adapterProvider, tvGuideProvider, gridProvider, nowNextProvider, busProvider);
  }
}

/*
 * Dagger factory that builds a ChannelSchedulePresenter from presenter arguments, a
 * ScheduleAdapter, a WeekDaySelector, an ItemRangeFactory and an Otto Bus. create is the public
 * entry point; the private constructor stores the five providers, and each get() reads all five
 * once and constructs a new presenter. The adapter and selector types match what
 * HandsetTvGuideFactory and TvGuideChannelFactory produce, so those factories can serve as the
 * providers here.
 */
package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleAdapter;
import com.welravel.uma.app.tvguide.handset.channelschedule.ChannelSchedulePresenter;
import com.welravel.uma.app.tvguide.handset.scroll.PlaybackPresenter.PresenterArgs;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;
import com.welravel.uma.app.tvguide.presenter.WeekDaySelector;
import com.squareup.otto.Bus;

import javax.inject.Provider;

public final class HandsetTvGuideScreenFactory implements dagger.internal.Factory {
  private final Provider<PresenterArgs> presenterArgsProvider;

  private final Provider<ScheduleAdapter> scheduleAdapterProvider;

  private final Provider<WeekDaySelector> weekDaySelectorProvider;

  private final Provider<ItemRangeFactory> itemRangeFactoryProvider;

  private final Provider<Bus> busProvider;

  @Override
  public final Object get() {
    // Providers are read in the presenter's constructor argument order. Each get() yields a
    // distinct presenter, while whether the adapter or bus is shared between presenters depends on
    // how those providers are scoped.
    return dagger.internal.Preconditions.checkNotNull(
        new ChannelSchedulePresenter(
            presenterArgsProvider.get(),
            scheduleAdapterProvider.get(),
            weekDaySelectorProvider.get(),
            itemRangeFactoryProvider.get(),
            busProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private HandsetTvGuideScreenFactory(
      Provider<PresenterArgs> presenterArgsProvider,
      Provider<ScheduleAdapter> scheduleAdapterProvider,
      Provider<WeekDaySelector> weekDaySelectorProvider,
      Provider<ItemRangeFactory> itemRangeFactoryProvider,
      Provider<Bus> busProvider) {
    // These checks are skipped when assertions are disabled, so they state the non-null
    // precondition without enforcing it in that case.
    assert presenterArgsProvider != null;
    this.presenterArgsProvider = presenterArgsProvider;
    assert scheduleAdapterProvider != null;
    this.scheduleAdapterProvider = scheduleAdapterProvider;
    assert weekDaySelectorProvider != null;
    this.weekDaySelectorProvider = weekDaySelectorProvider;
    assert itemRangeFactoryProvider != null;
    this.itemRangeFactoryProvider = itemRangeFactoryProvider;
    assert busProvider != null;
    this.busProvider = busProvider;
  }

  public static dagger.internal.Factory<ChannelSchedulePresenter> create(
      Provider<PresenterArgs> presenterArgsProvider,
      Provider<ScheduleAdapter> scheduleAdapterProvider,
      Provider<WeekDaySelector> weekDaySelectorProvider,
      Provider<ItemRangeFactory> itemRangeFactoryProvider,
      Provider<Bus> busProvider) {
    return new HandsetTvGuideScreenFactory(
        presenterArgsProvider, scheduleAdapterProvider, weekDaySelectorProvider, itemRangeFactoryProvider, busProvider);
  }
}

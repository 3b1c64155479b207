/*
 * Dagger factory that assembles a ScheduleAdapter from four providers: loader callbacks, an
 * ItemRangeFactory, a DayLabelProvider and a ScheduleRowFactory. Callers go through create, which
 * passes the providers to the private constructor; each get() then pulls one value from every
 * provider and constructs a new adapter. A Dagger Factory is itself a Provider, so the
 * Factory<ScheduleRowFactory> returned by HandsetImageCacheFactory.create fits the fourth slot.
 */
package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleAdapter;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleRowFactory;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;

import javax.inject.Provider;

public final class HandsetTvGuideFactory implements dagger.internal.Factory {
  private final Provider<ScheduleLoaderCallbacks> scheduleLoaderCallbacksProvider;

  private final Provider<ItemRangeFactory> itemRangeFactoryProvider;

  /**
   * Holds the Provider of a DayLabelProvider; get() calls its get() to obtain the label provider
   * that the adapter receives.
   */
  private final Provider<DayLabelProvider> dayLabelProvider;

  private final Provider<ScheduleRowFactory> scheduleRowFactoryProvider;

  @Override
  public final Object get() {
    // The argument order follows the ScheduleAdapter constructor: callbacks, item range factory,
    // day labels, then row factory.
    return dagger.internal.Preconditions.checkNotNull(
        new ScheduleAdapter(
            scheduleLoaderCallbacksProvider.get(),
            itemRangeFactoryProvider.get(),
            dayLabelProvider.get(),
            scheduleRowFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private HandsetTvGuideFactory(
      Provider<ScheduleLoaderCallbacks> scheduleLoaderCallbacksProvider,
      Provider<ItemRangeFactory> itemRangeFactoryProvider,
      Provider<DayLabelProvider> dayLabelProvider,
      Provider<ScheduleRowFactory> scheduleRowFactoryProvider) {
    // Assertions run only when the JVM enables them; otherwise a null provider is stored, and the
    // failure appears as a NullPointerException on the first get().
    assert scheduleLoaderCallbacksProvider != null;
    this.scheduleLoaderCallbacksProvider = scheduleLoaderCallbacksProvider;
    assert itemRangeFactoryProvider != null;
    this.itemRangeFactoryProvider = itemRangeFactoryProvider;
    assert dayLabelProvider != null;
    this.dayLabelProvider = dayLabelProvider;
    assert scheduleRowFactoryProvider != null;
    this.scheduleRowFactoryProvider = scheduleRowFactoryProvider;
  }

  public static dagger.internal.Factory<ScheduleAdapter> create(
      Provider<ScheduleLoaderCallbacks> scheduleLoaderCallbacksProvider,
      Provider<ItemRangeFactory> itemRangeFactoryProvider,
      Provider<DayLabelProvider> dayLabelProvider,
      Provider<ScheduleRowFactory> scheduleRowFactoryProvider) {
    return new HandsetTvGuideFactory(
        scheduleLoaderCallbacksProvider, itemRangeFactoryProvider, dayLabelProvider, scheduleRowFactoryProvider);
  }
}

package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleAdapter;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleRowFactory;
import com.welravel.uma.app.tvguide.handset.loading.range.DayLabelProvider;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;

import javax.inject.Provider;

/**
 * Builds a new ScheduleAdapter on each get() from four providers.
 */
public final class HandsetTvGuideFactory implements dagger.internal.Factory {
  private final Provider<ScheduleLoaderCallbacks> channelProvider;

  private final Provider<ItemRangeFactory> nowNextProvider;

  private final Provider<DayLabelProvider> gridProvider;

  private final Provider<ScheduleRowFactory> imageCacheProvider;

  @Override
  public final Object get() {
    // The argument order follows the ScheduleAdapter constructor: callbacks, item range factory,
    // day labels, then row factory. The field names do not describe these types.
    return dagger.internal.Preconditions.checkNotNull(
        new ScheduleAdapter(
            channelProvider.get(),
            nowNextProvider.get(),
            gridProvider.get(),
            imageCacheProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts guard against null providers only when assertions are enabled.
   */
  private HandsetTvGuideFactory(
      Provider<ScheduleLoaderCallbacks> channelProvider,
      Provider<ItemRangeFactory> nowNextProvider,
      Provider<DayLabelProvider> gridProvider,
      Provider<ScheduleRowFactory> imageCacheProvider) {
    assert channelProvider != null;
    this.channelProvider = channelProvider;
    assert nowNextProvider != null;
    this.nowNextProvider = nowNextProvider;
    assert gridProvider != null;
    this.gridProvider = gridProvider;
    assert imageCacheProvider != null;
    this.imageCacheProvider = imageCacheProvider;
  }

  /**
   * Static creator, because the constructor is private.
   */
  public static dagger.internal.Factory<ScheduleAdapter> create(
      Provider<ScheduleLoaderCallbacks> channelProvider,
      Provider<ItemRangeFactory> nowNextProvider,
      Provider<DayLabelProvider> gridProvider,
      Provider<ScheduleRowFactory> imageCacheProvider) {
    return new HandsetTvGuideFactory(
        channelProvider, nowNextProvider, gridProvider, imageCacheProvider);
  }
}

package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.tvguide.presenter.WeekDaySelector;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

/**
 * Builds a new WeekDaySelector on each get() from the DeviceInfo and DateFormatter providers.
 */
public final class TvGuideChannelFactory implements dagger.internal.Factory {
  private final Provider<DeviceInfo> channelProvider;

  private final Provider<DateFormatter> utilsProvider;

  @Override
  public final Object get() {
    // checkNotNull makes a null construction result fail here, with Dagger's message, rather than
    // in the caller.
    return dagger.internal.Preconditions.checkNotNull(
        new WeekDaySelector(channelProvider.get(), utilsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private TvGuideChannelFactory(
      Provider<DeviceInfo> channelProvider, Provider<DateFormatter> utilsProvider) {
    assert channelProvider != null;
    this.channelProvider = channelProvider;
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
  }

  /**
   * Static creator, because the constructor is private.
   */
  public static dagger.internal.Factory<WeekDaySelector> create(
      Provider<DeviceInfo> channelProvider, Provider<DateFormatter> utilsProvider) {
    return new TvGuideChannelFactory(channelProvider, utilsProvider);
  }
}

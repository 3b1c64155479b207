/*
 * Dagger factory that builds a new WeekDaySelector from a DeviceInfo and a DateFormatter, taking a
 * fresh value from each provider on every get(). create is the public entry and returns it typed
 * as Factory<WeekDaySelector>.
 */
package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.tvguide.presenter.WeekDaySelector;
import com.welravel.uma.utils.date.DateFormatter;

import javax.inject.Provider;

public final class TvGuideChannelFactory implements dagger.internal.Factory {
  private final Provider<DeviceInfo> deviceInfoProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  @Override
  public final Object get() {
    // checkNotNull returns its argument unchanged, so get() yields the new selector.
    return dagger.internal.Preconditions.checkNotNull(
        new WeekDaySelector(deviceInfoProvider.get(), dateFormatterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private TvGuideChannelFactory(
      Provider<DeviceInfo> deviceInfoProvider, Provider<DateFormatter> dateFormatterProvider) {
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
  }

  public static dagger.internal.Factory<WeekDaySelector> create(
      Provider<DeviceInfo> deviceInfoProvider, Provider<DateFormatter> dateFormatterProvider) {
    return new TvGuideChannelFactory(deviceInfoProvider, dateFormatterProvider);
  }
}

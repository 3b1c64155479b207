/*
 * Dagger factory with a single provider, created through create and typed as a Factory of the
 * ProgrammeSelectListener interface, so consumers see only the listener and not the concrete
 * forwarder.
 */
package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.tvguide.handset.channelschedule.ChannelSchedulePresenter;
import com.welravel.uma.app.tvguide.handset.channelschedule.fragment.ChannelScheduleFragment.ProgrammeSelectListener;
import com.welravel.uma.app.tvguide.handset.channel.schedule.fragment.ChannelSchedulePagerFragment.ProgrammeSelectForwarder;

import javax.inject.Provider;

/**
 * Supplies a ProgrammeSelectListener by wrapping a ChannelSchedulePresenter in a new
 * ProgrammeSelectForwarder.
 */
public final class HandsetTvGuideViewFactory implements dagger.internal.Factory {
  private final Provider<ChannelSchedulePresenter> channelSchedulePresenterProvider;

  @Override
  public final Object get() {
    // Each call wraps whatever presenter the provider returns at that moment; with an unscoped
    // provider, every forwarder would wrap a different presenter.
    return dagger.internal.Preconditions.checkNotNull(
        new ProgrammeSelectForwarder(channelSchedulePresenterProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private HandsetTvGuideViewFactory(Provider<ChannelSchedulePresenter> channelSchedulePresenterProvider) {
    assert channelSchedulePresenterProvider != null;
    this.channelSchedulePresenterProvider = channelSchedulePresenterProvider;
  }

  public static dagger.internal.Factory<ProgrammeSelectListener> create(
      Provider<ChannelSchedulePresenter> channelSchedulePresenterProvider) {
    return new HandsetTvGuideViewFactory(channelSchedulePresenterProvider);
  }
}

/*
 * Declares the injection entry points for the TV guide fragments and two accessors for shared
 * objects. HandsetTvGuideComponent implements it, and ComponentProvider.component() returns it.
 */
package com.welravel.uma.app.tvguide.di;

import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.app.tvguide.grid.ProgrammeStripFragment;
import com.welravel.uma.app.tvguide.grid.TvGuideFragment;
import com.welravel.uma.app.tvguide.grid.TvGuideContentFragment;
import com.welravel.uma.app.tvguide.grid.WeekDaysFragment;
import com.welravel.uma.app.tvguide.handset.channelschedule.fragment.ChannelScheduleFragment;
import com.welravel.uma.app.tvguide.handset.channel.schedule.fragment.ChannelSchedulePagerFragment;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.NowNextFragment;
import com.welravel.uma.app.tvguide.presenter.ChannelListPresenter;

/**
 * Injector class to expose dependencies for the Handset tvguide.
 */
public interface TvGuideGraph {

    /**
     * Each inject method fills the fields of a fragment that already exists; it does not create
     * the fragment.
     */
    void injectGridFragment(TvGuideFragment target);

    void injectProgrammeStrip(ProgrammeStripFragment target);

    void injectContentFragment(TvGuideContentFragment target);

    void injectWeekDays(WeekDaysFragment target);

    void injectChannelSchedule(ChannelScheduleFragment fragment);

    void injectChannelScheduleInjectable(ChannelSchedulePagerFragment injectable);

    void injectNowNext(NowNextFragment fragment);

    /**
     * In HandsetTvGuideComponent, both accessors return cached instances, so repeated calls give
     * the same object.
     */
    ChannelListPresenter subPresenter();

    ScheduleLoaderCallbacks tvGuideAdapter();
}

/*
 * Drives the handset TV guide, swapping the grid area between a now-next list and a per-channel
 * schedule pager. addGridFragment installs a NowNextFragment tagged with its class name.
 * showChannelSchedule replaces it with a ChannelSchedulePagerFragment on the back stack, and
 * onBackPressed pops back and finds the now-next fragment again by that tag. Grid switches go
 * through setGrid, which clears the outgoing grid's listeners. Otto subscriptions refresh the grid
 * when a schedule page requests data, and move the week picker to the next day on a load error
 * with code 1.
 */
package com.welravel.uma.app.tvguide.handset;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.tvguide.TvGuideScheduleUpdater;
import com.welravel.uma.app.tvguide.grid.TvGuideFragment;
import com.welravel.uma.app.tvguide.handset.channel.schedule.fragment.ChannelSchedulePagerFragment;
import com.welravel.uma.app.tvguide.handset.nownext.presentation.view.NowNextFragment;
import com.welravel.uma.app.tvguide.handset.loading.range.LoadError;
import com.welravel.uma.app.tvguide.presenter.TvGuidePresenter;
import com.welravel.uma.app.tvguide.views.WeekDayVO;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.squareup.otto.Subscribe;

import java.util.List;

public final class HandsetGuideController extends TvGuidePresenter {

    public HandsetGuideController(Context context, TvGuideScheduleUpdater scheduleUpdater, DeviceInfo deviceInfo, AppFeatures appFeatures, ConnectivityState connectivityState, DateFormatter formatter, CalendarProvider calendarProvider, GridComponentSetup gridComponentSetup) {
        super(context, scheduleUpdater, deviceInfo, appFeatures, connectivityState, formatter, calendarProvider, gridComponentSetup);
    }

    @Override
    public final void onDateChanged(ServiceGenre reference) {
        super.onDateChanged(reference);
        // Set after the base handling, so the flag ends up true whatever the superclass did with
        // it.
        needsReload = true;
    }

    /**
     * Handsets add no strip fragment; the transaction is left unchanged.
     */
    @Override
    public final void addStripFragment(FragmentTransaction transaction) {
    }

    @Override
    public final void addGridFragment(FragmentTransaction transaction) {
        setGrid(NowNextFragment.newInstance());
        // The class-name tag is what onBackPressed later uses to find this fragment.
        transaction.replace(R.id.tvguide_programme_grid, grid, NowNextFragment.class.getName());
        needsReload = true;
    }

    public final void showChannelSchedule(GridChannel channel, FragmentTransaction fragmentManager) {
        // The position comes from the current grid's channel list; indexOf gives -1 if the channel
        // is not in it.
        ChannelSchedulePagerFragment fragment = ChannelSchedulePagerFragment.newInstance(channel, grid.getChannels().indexOf(channel));
        // Adding to the back stack lets popBackStack in onBackPressed return to the now-next
        // fragment.
        fragmentManager.replace(R.id.tvguide_programme_grid, fragment).addToBackStack((String) null).commit();
        setGrid(fragment);
        // The grid is now the pager, so clearGrid takes the superclass path rather than scrolling
        // to top.
        clearGrid();
    }

    public final void setView(GridProgramme grid) {
        guideView.onProgramSelected(grid);
    }

    @Override
    public final boolean onBackPressed(FragmentManager fragmentManager) {
        boolean back;
        // The pager is asked first; only when it returns true is the now-next grid restored, the
        // stack popped and the day selection cleared.
        if (grid instanceof ChannelSchedulePagerFragment) {
            back = grid.onBackPressed();
            if (back) {
                setGrid((NowNextFragment) fragmentManager.findFragmentByTag(NowNextFragment.class.getName()));
                fragmentManager.popBackStack();
                weekPicker.selectWeekDay((WeekDayVO) null);
                clearGrid();
            }
        } else {
            back = super.onBackPressed(fragmentManager);
        }
        return back;
    }

    @Override
    public final void release() {
        // Releasing refreshes the grid rather than tearing anything down.
        refreshGrid();
    }

    /**
     * Detaches listeners from the outgoing grid before replacing it, so the old fragment stops
     * receiving callbacks.
     */
    private void setGrid(TvGuideFragment value) {
        if (grid != null) {
            grid.clearGridListeners();
        }

        grid = value;
    }

    @Override
    public final void clearGrid() {
        // The now-next list is only scrolled to the top; other grids get the superclass clearing.
        if (grid instanceof NowNextFragment) {
            guideView.scrollToTop();
        } else {
            super.clearGrid();
        }
    }

    @Subscribe
    public final void onChannelScheduleViewLoaded(ChannelSchedulePagerFragment.ScheduleRequestEvent event) {
        refreshGrid();
    }

    @Subscribe
    public final void onScheduleError(LoadError error) {
        // Hides every day up to and including the selected one, then selects the following day.
        // With [Mon, Tue, Wed] and Tue selected, Mon and Tue are hidden and Wed is selected. With
        // Wed selected, all three are hidden and nothing is selected. If the selected day is not
        // in the list, all are hidden and the exception is thrown.
        if (error.code == 1) {
            List<WeekDayVO> list = weekPicker.getWeekDays();
            WeekDayVO current = weekPicker.getSelectedDay();
            WeekDayVO next = null;
            for (int i = 0; i < list.size(); i++) {
                WeekDayVO day = list.get(i);
                day.visible = false;
                if (day.equals(current)) {
                    // When the current day is the last in the list there is no next day to select.
                    if (i + 1 >= list.size()) {
                        return;
                    }
                    next = list.get(i + 1);
                    break;
                }
            }
            if (next == null) {
                throw new IllegalArgumentException("Tried to programmatically select the next day");
            }
            weekPicker.selectWeekDay(next);
        }
    }
}

/*
 * Drives a channel's schedule list: it remembers the selected channel and position, asks the
 * schedule adapter to load a window of rows around a position for the currently selected day, and
 * routes the results back. setSelection stores the selection, setView installs the view and the
 * adapter listener, and loadItems, loadAround and updateGrid start loads. A loaded schedule passes
 * its range title to the view, and a load error is posted on the bus.
 */
package com.welravel.uma.app.tvguide.handset.channelschedule;

import com.welravel.uma.app.tvguide.handset.loading.range.LoadError;
import com.welravel.uma.app.tvguide.handset.scroll.PlaybackPresenter;
import com.welravel.uma.app.tvguide.handset.schedulelist.ChannelRow;
import com.welravel.uma.app.tvguide.handset.schedulelist.ScheduleAdapter;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRange;
import com.welravel.uma.app.tvguide.handset.nownext.data.ItemRangeFactory;
import com.welravel.uma.app.tvguide.presenter.WeekDaySelector;
import com.welravel.uma.app.tvguide.views.ChannelGridView;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;

import java.util.List;

public final class ChannelSchedulePresenter extends PlaybackPresenter {

    /**
     * Event bus that receives load errors from the adapter listener.
     */
    com.squareup.otto.Bus picasso;
    ChannelScheduleView view4;
    public GridChannel channel;
    public int selectedPosition;
    private ScheduleAdapter.ScheduleListener adapterListener;
    private ScheduleAdapter scheduleAdapter;
    private WeekDaySelector programmeFormatter;
    private ItemRangeFactory nowNextData;

    public ChannelSchedulePresenter(
            PresenterArgs args,
            ScheduleAdapter scheduleAdapter,
            WeekDaySelector programmeFormatter,
            ItemRangeFactory nowNextData,
            com.squareup.otto.Bus eventbus) {
        super(args);
        this.scheduleAdapter = scheduleAdapter;
        this.programmeFormatter = programmeFormatter;
        this.nowNextData = nowNextData;
        this.picasso = eventbus;
    }

    /**
     * Must run before any load: loadItems does nothing while the view is null, and the listener
     * handed to the adapter is created only here.
     */
    public final void setView(ChannelScheduleView view) {
        this.view4 = view;
        adapterListener = new ScheduleAdapter.ScheduleListener() {

            @Override
            public final void onSchedulesLoaded(List<ChannelRow> list, ItemRange itemRange) {
                if (view4 != null) {
                    view4.onChannelSelected(itemRange.title);
                }
            }

            @Override
            public final void onError(LoadError error) {
                // Errors reach the bus only while a view is attached.
                if (view4 != null) {
                    picasso.post(error);
                }
            }
        };
    }

    /**
     * After the base class updates the grid, rows around the last selected position are reloaded
     * without notifying the view of a selection.
     */
    @Override
    public final void updateGrid(List<ChannelVO> channels, GridComponentSetup setup, String startTime) {
        super.updateGrid(channels, setup, startTime);
        loadItems(selectedPosition, false);
    }

    public final void loadAround(int sched) {
        loadItems(sched, false);
    }

    /**
     * When b is true the view is first told the selected channel's name and the position, so
     * setSelection must already have supplied a channel.
     */
    public final void loadItems(int position, boolean b) {
        if (view4 != null) {
            if (b) {
                view4.onProgrammeSelected(channel.getName(), position);
            }

            // The window spans ten rows on each side, clamped at zero, and reaches at least row
            // 20: position 3 gives 0 to 20, and position 15 gives 5 to 25.
            int from = Math.max(position - 10, 0);
            int to = Math.max(position + 10, 20);
            ItemRange scheduleRange = nowNextData.create(from, to, programmeFormatter.selectedDay.label);
            scheduleAdapter.update(programmeLookup.getChannels(), scheduleRange, adapterListener);
        }
    }

    public final void setSelection(int position, GridChannel channelName) {
        this.selectedPosition = position;
        this.channel = channelName;
    }

    public interface ChannelScheduleView
            extends ChannelGridView {
        void onChannelSelected(String day);

        void onProgrammeSelected(String channelName, int offset);
    }
}

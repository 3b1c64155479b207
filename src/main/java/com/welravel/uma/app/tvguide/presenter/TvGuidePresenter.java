package com.welravel.uma.app.tvguide.presenter;

import android.content.Context;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.tvguide.ChannelEntry;
import com.welravel.uma.app.tvguide.TvGuideScheduleUpdater;
import com.welravel.uma.app.tvguide.grid.ProgrammeStripFragment;
import com.welravel.uma.app.tvguide.grid.TvGuideFragment;
import com.welravel.uma.app.tvguide.grid.WeekDaysFragment;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.app.tvguide.views.GridEventListener;
import com.welravel.uma.app.tvguide.views.WeekDayVO;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.gridview.interfaces.WeekDay;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.date.DateUtils;

import java.util.Calendar;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Handle control of the tvguide view.
 *
 * The presenter manages the connection between various parts of the TvGuide components. This class
 * can be overridden. The presenter uses building blocks like {@link TvGuideFragment},
 * {@link WeekDaysFragment}, and {@link ProgrammeStripFragment} as part of it's views.
 *
 * When reviewing presenter sub-classes start with {@link #attachFragments(FragmentManager)} and
 * follow.
 */
public class TvGuidePresenter implements ActionHost {

    protected final CalendarProvider clock;

    private final Context context;

    private final DeviceInfo featureFlags;

    protected GridEventListener guideView;

    protected TvGuideFragment grid;

    /**
     * The controller for selecting channels.
     */
    public final TvGuideScheduleUpdater channelHelper;

    /**
     * Keep track of the strip fragment.
     */
    public ProgrammeStripFragment stripFragment;

    /**
     * The week day picker.
     */
    protected WeekDaysFragment weekPicker;

    protected final GridComponentSetup setup;

    /**
     * Keep track of the user's settings.
     */
    public final AppFeatures appFeatures;
    private final ConnectivityState boxState;

    /**
     * Holds the day cut-off hour and the date helpers for the time range.
     */
    private final ChannelEntry gridPresenter;

    private final DateFormatter timeProvider;

    /**
     * Whether the selected channel position should be restored on resume.
     */
    protected boolean needsReload;

    /**
     * @param context       the host context.
     * @param channelHelper the helper for fetching service list data.
     * @param featureFlags  the current device feature flags.
     * @param appFeatures     for determining which settings to apply.
     * @param boxState      for determining whether we have a box to connect.
     * @param timeProvider  the date formatter.
     * @param clock         the device clock
     * @param setup         the grid setup.
     */
    public TvGuidePresenter(Context context, TvGuideScheduleUpdater channelHelper,
            DeviceInfo featureFlags, AppFeatures appFeatures, ConnectivityState boxState,
            DateFormatter timeProvider, CalendarProvider clock, GridComponentSetup setup) {
        this.channelHelper = channelHelper;
        gridPresenter = new ChannelEntry(clock, timeProvider);
        this.context = context;
        this.featureFlags = featureFlags;
        this.appFeatures = appFeatures;
        this.boxState = boxState;
        this.timeProvider = timeProvider;
        this.clock = clock;
        this.setup = setup;
    }

    /**
     * Keep track of the grid view, which needs to be informed of the current grid for control
     * purposes.
     *
     * @param guideView the current view.
     */
    public final void setView(GridEventListener guideView) {
        this.guideView = guideView;
    }

    /**
     * Recalculate the time range and flag the selected position for reload.
     */
    private void markNeedsReload() {
        bindTimeRange();
        needsReload = true;
    }

    /**
     * Loads the grid and strip for another genre.
     *
     * @param genre            the service genre table object.
     */
    public final void resetForGenre(ServiceGenre genre) {
        guideView.scrollToNow();
        guideView.showRecordingOptions();
        guideView.showDetails();
        guideView.showSeriesOptions();
        dispatchRequest(genre);
    }

    /**
     * Compute the grid's time range for the selected day.
     */
    private void bindTimeRange() {
        WeekDay day;
        if (weekPicker != null) {
            day = weekPicker.getSelectedDay();
        } else {
            day = new WeekDayVO(timeProvider.patterns.todayLabel);
        }
        // The cut-off hour is 24 less the start offset in whole hours. For example, an offset of
        // 120 minutes gives 22.
        gridPresenter.position = 24
                - ((int) TimeUnit.MINUTES.toHours(setup.startOffsetMinutes));
        setup.day = day;
        boolean selected = day.isSelected();
        String subText = day.getSubLabel();
        Calendar calendar = gridPresenter.data.now();
        if (selected) {
            // For the selected day, a current hour at or past the cut-off is moved back to the
            // cut-off hour. Other days start at their own midnight.
            if (calendar.get(Calendar.HOUR_OF_DAY) >= gridPresenter.position) {
                DateUtils.setHourOfDay(calendar, gridPresenter.position);
            }
        } else {
            calendar = gridPresenter.callback.parseScheduleDate(subText);
            DateUtils.setToMidnight(calendar);
        }
        // The range ends at the next midnight, so it covers the rest of the chosen day. A start at
        // 22:00 gives 120 minutes.
        Calendar next = (Calendar) calendar.clone();
        DateUtils.setToMidnight(next);
        next.add(Calendar.DATE, 1);

        Calendar midnight = (Calendar) calendar.clone();
        DateUtils.setToMidnight(midnight);

        // Despite the names, these hold minutes since midnight. A start at 22:00 gives 1320, and
        // with a 120-minute range the end is 1440.
        int beginningHour = DateUtils.minutesBetween(calendar, midnight);
        long beginning = calendar.getTimeInMillis();
        long rangeMillis = next.getTimeInMillis() - beginning;
        int endingHour = beginningHour + ((int) TimeUnit.MILLISECONDS.toMinutes(rangeMillis));
        setup.lastChannelIndex = beginningHour;
        setup.currentMinute = beginningHour;
        setup.endOffsetMinutes = endingHour;
        // This holds epoch seconds, not millis.
        setup.currentTimeMillis = TimeUnit.MILLISECONDS.toSeconds(calendar.getTimeInMillis());
    }

    /**
     * Recalculate the time range, clear the selection and refresh the grid.
     */
    public void release() {
        if (setup != null) {
            bindTimeRange();
            setup.lastChannelIndex = null;
            setup.firstChannelIndex = null;
        }
        refreshGrid();
    }

    /**
     * Continue from any previously selected state.
     */
    public final void resume() {
        if (setup != null) {
            if (needsReload) {
                // The selection is rebuilt from the saved service id, because the channel order
                // may have changed.
                setup.firstChannelIndex = getSelectedPosition();
            } else {
                setup.lastChannelIndex = null;
                setup.firstChannelIndex = 0;
                setup.isLive = false;
            }
        }
        refreshGrid();
    }

    /**
     * Jump to the current selection now the grid has loaded.
     */
    public final void onDataLoaded() {
        grid.updateSelection();
    }

    /**
     * Determine the new position for the selected channel.
     */
    private Integer getSelectedPosition() {
        Integer selected = 0;
        String selectedId = channelHelper.getSelectedService();
        List<ChannelVO> data = grid.getChannels();
        if (!Strings.isNullOrEmpty(selectedId)) {
            int index = 0;
            boolean found = false;
            Iterator<ChannelVO> iter = data.iterator();
            while (iter.hasNext() && !found) {
                ChannelVO item = iter.next();
                // This loop stops at the first match. With no match, index ends equal to the size,
                // which leaves the selection at 0.
                found = item.serviceId.equals(selectedId);
                if (!found) {
                    index++;
                }
            }
            if (index != data.size()) {
                selected = index;
            }
        }
        return selected;
    }

    /**
     * Update items and restart the programme queries.
     */
    public final void refreshGrid() {
        if (grid != null) {
            List<ChannelVO> items = grid.getChannels();
            // weekPicker is used without a check, so attachFragments must have run whenever grid
            // is set.
            WeekDayVO day = weekPicker.getSelectedDay();
            if (setup != null) {
                setup.day = day;
            }
            clearGrid();
            guideView.showDetails();
            guideView.showRecordingOptions();
            guideView.showSeriesOptions();
            grid.showChannels(items, setup, day.label);
        }
    }

    /**
     * Add fragment base types. These can be overridden.
     *
     * @param fm the manager to use for attaching component fragments.
     */
    public final void attachFragments(FragmentManager fm) {
        FragmentTransaction ft = fm.beginTransaction();
        // This runs before the fragments are added, so the time range uses today's label because
        // weekPicker is still null.
        markNeedsReload();
        weekPicker = WeekDaysFragment.newInstance();
        ft.replace(R.id.tvguide_week_days, weekPicker);
        addStripFragment(ft);
        addGridFragment(ft);
        // The transaction is committed last, after all three fragments have been added to it.
        ft.commitAllowingStateLoss();
    }

    /**
     * Update the {@link com.welravel.uma.app.tvguide.grid.TvGuideFragment} for use with the tvguide.
     *
     * @param ft to use
     */
    public void addGridFragment(FragmentTransaction ft) {
        grid = TvGuideFragment.newInstance();
        ft.replace(R.id.tvguide_programme_grid, grid);
    }

    /**
     * Add the base type to the fragment transaction. This can be overridden to use alternative.
     *
     * @param ft is the fragment transaction to add.
     */
    public void addStripFragment(FragmentTransaction ft) {
        stripFragment = ProgrammeStripFragment.newInstance(featureFlags.value);
        ft.replace(R.id.tvguide_programme_strip_fragment, stripFragment);
    }

    /**
     * Update the strip view.
     *
     * @param channel The selected service
     * @param data The selected programme.
     * @param date    the date of the programme as it will be displayed on the programme strip.
     */
    public final void onChannelsUpdated(GridChannel channel, GridProgramme data, String date) {
        channelHelper.saveSelectedService(channel);
        if (stripFragment != null) {
            stripFragment.loadProgramme(channel, data, date);
        }
        if (setup != null) {
            setup.firstChannelIndex = getSelectedPosition();
        }
        // The user has chosen a channel, so the next resume restores that position.
        needsReload = true;
    }

    /**
     * Load data for the specified filter, forcing an update to the schedule update helper.
     *
     * @param filter The service genre filter.
     */
    public void onDateChanged(ServiceGenre filter) {
        long service = clock.currentEpochSeconds();
        channelHelper.forceScheduleUpdate(service);
        weekPicker.reselectDay();
        dispatchRequest(filter);
        markNeedsReload();
    }

    /**
     * Show an empty state message dependent on the current filter.
     */
    public final void showEmptyState(ServiceGenre request) {
        refreshGrid();
        if (!featureFlags.isSmallScreen()) {
            guideView.hideLoading();
            guideView.scrollToTop();
            guideView.showReminders();
        }
        PreferenceStore preferenceStore = PreferenceStore.getInstance();
        // The watch-now message needs both the preference, which defaults to on, and an
        // internet-only box state.
        boolean preferenceEnabled = preferenceStore.getBoolean(context, "tvguide_watchnow_toggle", true);
        preferenceEnabled &= boxState.isUiInternetOnly();
        int message;
        if (preferenceEnabled) {
            message = R.string.tv_guide_watch_now_empty;
        } else {
            message = R.string.tv_guide_empty;
        }
        if (request.serviceType != null) {
            switch (request.serviceType) {
                // The OFTA message depends only on having a connected box, and takes the place of
                // the watch-now choice.
                case "OFTA":
                    if (appFeatures.hasConnectedBox()) {
                        message = R.string.tv_guide_ofta_empty;
                    } else {
                        message = R.string.tv_guide_ofta_no_connected_box;
                    }
                    break;
                default:
                    if (!preferenceEnabled) {
                        guideView.refreshGrid();
                    }
            }
        }
        guideView.onDaySelected(message);
    }

    /**
     * Dispatch a load request to the grid based on a ServiceGenre. When the genre is null, the grid
     * is updated.
     *
     * @param request the new filter to load.
     */
    private void dispatchRequest(ServiceGenre request) {
        if (request != null) {
            grid.setFilter(request);
        } else {
            refreshGrid();
        }
    }

    /**
     * Reset the current selection for the grid view.
     */
    public void clearGrid() {
        guideView.scrollToNow();
    }

    /**
     * Send out backpressed to the grid.
     *
     * @param fm the fragment manager.
     * @return true if the guideview handled the backpress,
     * false otherwise.
     */
    public boolean onBackPressed(FragmentManager fm) {
        return grid.onBackPressed();
    }

    /**
     * @return the current context for the view.
     */
    @Override
    public Context getContext() {
        return context;
    }

    /**
     * @return the fragment manager for the view.
     */
    @Override
    public FragmentManager getFragmentManager() {
        return stripFragment.getFragmentManager();
    }

    /**
     * Perform display tasks when an action request has started. Stub only.
     *
     * @param buttonRequest the request in progress.
     */
    @Override
    public void onUmaActionStarted(ActionButton buttonRequest) {
    }

    /**
     * Perform display tasks when an action request has completed. Stub only.
     *
     * @param success       states whether the request completed, or not.
     * @param buttonRequest the completed request
     */
    @Override
    public void onUmaActionCompleted(boolean success, ActionButton buttonRequest) {
    }

    /**
     * @return the application context for the request.
     */
    @Override
    public Context getApplicationContext() {
        return ContextUtils.getAppContext();
    }
}

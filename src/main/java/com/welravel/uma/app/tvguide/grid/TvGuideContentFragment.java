/*
 * Builds the TV guide screen and acts as the view and listener of a TvGuidePresenter, turning its
 * callbacks into visibility changes on a loading view, a data layout and child views. onCreate
 * reads the genre and creates the injection component; this must happen before onCreateView uses
 * the injected presenter and deviceInfo. onResume and onPause manage a DelayedRefresher, created
 * by the first ServiceEvent, which refreshes the grid two seconds after the network leaves
 * OFFLINE. A toggle, shown only when its feature flag is on and isUiStbAvailable() is false,
 * stores its choice and resets the presenter for the genre.
 */
package com.welravel.uma.app.tvguide.grid;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.common.ui.view.TextToggle;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.details.DetailsActivity;
import com.welravel.uma.app.di.AppSubComponent;
import com.welravel.uma.app.tvguide.di.ComponentProvider;
import com.welravel.uma.app.tvguide.di.TvGuideGraph;
import com.welravel.uma.app.events.ApiResultEvent;
import com.welravel.uma.app.events.ServiceEvent;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.navigation.BackPressListener;
import com.welravel.uma.app.navigation.UmaContentFragment;
import com.welravel.uma.app.tvguide.presenter.TvGuidePresenter;
import com.welravel.uma.app.tvguide.views.GridEventListener;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.epgbackup.dialog.EpgBackupDialogFragment;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridListener;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.services.NetworkState;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.date.CalendarProvider;

import com.squareup.otto.Subscribe;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

/**
 * Hosts the TV guide screen and fans out its callbacks to show or hide the week-day strip,
 * programme grid, programme strip and status text.
 */
public class TvGuideContentFragment extends UmaContentFragment implements
        TextToggle.ToggleChangedListener,
        ComponentProvider,
        BackPressListener,
        ProgrammeGridCallbacks,
        StripCallbacks,
        WeekDayListener,
        GridEventListener,
        GridListener {
    public static final String TAG = TvGuideContentFragment.class.getSimpleName();

    /**
     * The same key serves the argument bundle written by newInstance and the saved-state bundle
     * read by shouldRestoreState.
     */
    private static final String STATE_GENRE = "GENRE";

    /**
     * The genre travels in the argument bundle under STATE_GENRE, so it is read back when the
     * fragment is created.
     */
    public static TvGuideContentFragment newInstance(ServiceGenre genre) {
        // A null genre is stored as null, and onCreate then leaves the genre field unchanged.
        Bundle args = new Bundle();
        args.putSerializable(STATE_GENRE, genre);

        TvGuideContentFragment fragment = new TvGuideContentFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Not injected. It stays null until onCreate or shouldRestoreState sets it, and it is passed
     * as-is to the presenter in onResume, onDataLoaded, onSystemTimeUpdated and onSelected.
     */
    protected ServiceGenre genre;
    /**
     * Set by component.injectContentFragment in onCreate; every view callback below goes through
     * it.
     */
    @Inject
    protected TvGuidePresenter presenter;
    @Inject
    protected DeviceInfo deviceInfo;
    @Inject
    protected AppFeatures appFeatures;
    @Inject
    protected CalendarProvider calendarProvider;
    @Inject
    protected ConfigurationProvider configurationProvider;
    @Inject
    protected CrashReporter crashReporter;
    @Inject
    protected ConnectivityState connectivityState;
    /**
     * showLoadingView and showDataLayout swap these two, so after either call exactly one of them
     * is VISIBLE.
     */
    private View dataLayout;
    private View loadingView;
    /**
     * Shown and hidden together with watchNowToggle.
     */
    private FrameLayout watchNowToggleFrame;
    /**
     * Created by the first ServiceEvent in onAppStateUpdate rather than in onCreate, so the
     * lifecycle methods check it for null.
     */
    private DelayedRefresher refresher;
    /**
     * Mirrors the stored preference: onResume reads it and onSelected writes it.
     */
    private boolean watchNowEnabled;
    private SkyFontTextView statusText;
    /**
     * Non-null once a backup dialog has been shown; shouldRestoreState sets it back to null.
     */
    private EpgBackupDialogFragment backupDialog;
    private TextToggle watchNowToggle;
    /**
     * Created in onCreate and handed out unchanged by component(); it is null before onCreate
     * runs.
     */
    private TvGuideGraph component;
    /**
     * The grid and strip callbacks below each change the visibility of just one of these three
     * views.
     */
    private View weekDaysView;
    private View programmeGridView;
    private View programmeStripView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing bundle or a missing genre leaves any genre already set in place.
        Bundle arguments = getArguments();
        if (arguments != null) {
            ServiceGenre g = (ServiceGenre) arguments.getSerializable(STATE_GENRE);

            if (g != null) {
                genre = g;
            }
        }

        // With no genre the component is created with a null service id rather than failing here.
        Integer serviceId = (genre != null) ? genre.serviceId : null;
        // The hosting activity must implement AppSubComponent, or this cast throws
        // ClassCastException.
        component = ((AppSubComponent) getActivity())
                .createFragmentController(this, serviceId);
        // Injection must finish before the view is built, because the view-building method calls
        // presenter and deviceInfo straight away.
        component.injectContentFragment(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                        ViewGroup container,
                        Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflated with attachToRoot false, so the fragment system adds the view to its container
        // itself.
        View view = inflater.inflate(R.layout.tvguide, container, false);
        // The presenter is given its fragments and view before the view is returned.
        presenter.attachFragments(getChildFragmentManager());
        presenter.setView(this);

        // These ids must exist in R.layout.tvguide. A missing one leaves its field null, and the
        // first visibility change on it throws.
        dataLayout = view.findViewById(R.id.tvguide_data_layout);
        loadingView = view.findViewById(R.id.tvguide_swirly);
        weekDaysView = view.findViewById(R.id.tvguide_week_days);
        programmeGridView = view.findViewById(R.id.tvguide_programme_grid);
        programmeStripView = view.findViewById(R.id.tvguide_programme_strip_fragment);

        // Handsets and larger screens use different status text views, so whichever id is chosen
        // decides where onDaySelected writes.
        statusText = (SkyFontTextView) view.findViewById(deviceInfo.isSmallScreen() ?
                R.id.tvguide_status_handset :
                R.id.tvguide_status);
        // Only the tablet toggle id is looked up, whatever the screen size; onResume decides
        // whether the toggle shows.
        watchNowToggle = (TextToggle) view.findViewById(R.id.watchnow_toggle_tablet);
        watchNowToggleFrame = (FrameLayout) view.findViewById(R.id.watchnow_toggle_tablet_frame);

        // The view always starts on the loading state; only onDataLoaded, onRefresh or
        // onStripLoaded switch to the data layout.
        showLoadingView();
        return view;
    }

    private void showLoadingView() {
        // INVISIBLE is used rather than GONE, so the data layout keeps its size while loading
        // shows.
        dataLayout.setVisibility(View.INVISIBLE);
        loadingView.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of showLoadingView. The loading view goes INVISIBLE rather than GONE, so both
     * views keep their layout space.
     */
    private void showDataLayout() {
        dataLayout.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void scrollToNow() {
        // Makes the week-day strip visible. scrollToTop removes it with GONE, so there it takes no
        // space.
        weekDaysView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void scrollToTop() {
        weekDaysView.setVisibility(View.GONE);
    }

    @Override
    public final void showRecordingOptions() {
        // Shows the programme grid. hideLoading removes it with GONE, so the grid gives up its
        // space.
        programmeGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hideLoading() {
        programmeGridView.setVisibility(View.GONE);
    }

    @Override
    public final void showDetails() {
        // Shows the programme strip. showReminders hides it with INVISIBLE, so the strip, unlike
        // the grid, keeps its space.
        programmeStripView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showReminders() {
        programmeStripView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onDaySelected(int stringResId) {
        // stringResId must be a valid string resource, or setText throws
        // Resources.NotFoundException.
        statusText.setText(stringResId);
        statusText.setVisibility(View.VISIBLE);
    }

    @Override
    public final void showSeriesOptions() {
        // Removes the status text with GONE; the next onDaySelected shows it again.
        statusText.setVisibility(View.GONE);
    }

    @Override
    public final void onProgramSelected(GridProgramme program) {
        // A null programme is ignored. Otherwise the details screen opens for its event id, using
        // the fragment's context, so the fragment must be attached.
        if (program != null) {
            getContext().startActivity(DetailsActivity.createLinearEventIntent(program.getEventId(), getContext()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        crashReporter.log(this);
        // The presenter gets the current genre each time this runs, so the grid follows any genre
        // restored meanwhile.
        presenter.onDateChanged(genre);

        // A new task is built only after onPause has cleared the old one. A resume with no prior
        // pause keeps the task made by the DelayedRefresher constructor.
        if (refresher != null && refresher.refreshTask == null) {
            // Copied to a final local so the anonymous Runnable can capture it; it is the same
            // presenter the refresher was built with.
            final TvGuidePresenter refreshPresenter = refresher.presenter;
            refresher.refreshTask = new Runnable() {
                @Override
                public void run() {
                    refreshPresenter.refreshGrid();
                }
            };
        }

        // The toggle shows only when the feature flag is on and isUiStbAvailable() is false;
        // either condition alone hides it.
        boolean showWatchNowToggle = configurationProvider.getConfiguration()
                .mFeaturesConfiguration.tvGuideOttFilterEnabled
                && !connectivityState.isUiStbAvailable();
        if (showWatchNowToggle) {
            showWatchNowToggle();
        } else {
            hideWatchNowToggle();
        }

        if (showWatchNowToggle) {
            // The listener is set again on every resume while the toggle shows, and is cleared
            // only in onDestroy.
            watchNowToggle.setToggleChangedListener(this);
            // A missing stored preference counts as enabled, which selects index 0.
            watchNowEnabled = PreferenceStore.getInstance().getBoolean(getActivity(),
                    "tvguide_watchnow_toggle", true);
            // Index 0 means enabled and index 1 disabled; onSelected reads the index the same way.
            watchNowToggle.setSelectedIndex(watchNowEnabled ? 0 : 1);
        }

    }

    /**
     * The toggle and its frame are always shown or hidden together.
     */
    public void showWatchNowToggle() {
        watchNowToggle.setVisibility(View.VISIBLE);
        watchNowToggleFrame.setVisibility(View.VISIBLE);
    }

    protected final void hideWatchNowToggle() {
        watchNowToggle.setVisibility(View.GONE);
        watchNowToggleFrame.setVisibility(View.GONE);
    }

    @Override
    public void onPause() {
        super.onPause();
        crashReporter.logWarning(this);
        // refresher is created lazily by the first ServiceEvent, so it may still be null here.
        if (refresher != null) {
            refresher.cancelRefresh();
            // While refreshTask is null, cancelRefresh does nothing; onResume sets a new task.
            refresher.refreshTask = null;
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clears the listener set earlier so the toggle no longer calls back into this fragment.
        watchNowToggle.setToggleChangedListener(null);
    }

    @Override
    public final void onWeekDayChanged() {
        // Passes straight to presenter.release() and makes no view change here.
        presenter.release();
    }

    @Override
    public final Calendar getCurrentDate() {
        // Reads the time from the injected CalendarProvider on each call, so no date is kept here.
        return calendarProvider.now();
    }

    @Override
    public final void onDataLoaded() {
        // The presenter gets the genre, which may be null, before the data layout is made visible.
        presenter.showEmptyState(genre);
        showDataLayout();
    }

    @Override
    public final void refreshGrid() {
        // getFragmentManager() returns null when the fragment is not attached. In that case no
        // dialog is shown, and backupDialog stays null for a later call.
        FragmentManager fm = getFragmentManager();
        // At most one backup dialog is shown at a time. The field is cleared only when state is
        // restored, so after the first dialog later calls show nothing.
        if (backupDialog == null && fm != null) {
            backupDialog = EpgBackupDialogFragment.newInstance();
            // Shown under a fixed tag on this fragment's own manager, not on the child manager.
            backupDialog.show(fm, "epgBackupDialogFragment");
        }
    }

    @Override
    public final void onRefresh() {
        // Resumes the presenter, then shows the same data layout that onDataLoaded and
        // onStripUpdated show.
        presenter.resume();
        showDataLayout();
    }

    @Override
    public final void onResumeSelection() {
        // Forwards to presenter.onDataLoaded() with no view change.
        presenter.onDataLoaded();
    }

    @Override
    public final void onProgrammeUnselected(GridChannel channel, GridProgramme programme) {
        // The presenter is read once into a local, so the channel helper, app features and strip
        // fragment all come from the same instance.
        final TvGuidePresenter p = presenter;
        // The channel is saved as selected before playback is set up. channel must not be null,
        // since it is dereferenced here and again below.
        p.channelHelper.saveSelectedService(channel);
        UmaPlaybackParams playbackParameters = new UmaPlaybackParams(channel.getLogoUrl(), channel.getName(),
                channel.isHidden());
        // Programme details are filled in only when a programme is given; with null, playback uses
        // the channel's logo, name and hidden flag alone.
        if (programme != null) {
            // The schedule item is looked up by event id and read without a null check, so an
            // unknown event id fails here.
            ScheduleItem scheduleItem = new ContentResolverRepository(UmaApplicationBase.getInstance())
                    .getScheduleItem(programme.getEventId());
            playbackParameters.setProgrammeId(programme.getProgramUuid());
            playbackParameters.setSeasonNumber(scheduleItem.getSeasonNumber());
            playbackParameters.setEpisodeNumber(scheduleItem.getEpisodeNumber());
            playbackParameters.setProgrammeName(scheduleItem.getTitle());
            // Converts minutes to seconds; for example 90 minutes becomes 5400.
            playbackParameters.setDurationSeconds((int) TimeUnit.MINUTES.toSeconds(programme.getDurationMinutes()));
            // The start time is passed in seconds exactly as the programme gives it, with no
            // conversion.
            playbackParameters.setBroadcastDateInSeconds(programme.getStartTimeSeconds());
        }

        // Standby is checked first and plays whatever the channel is. Otherwise playback needs
        // both personal content access and a streamable channel, and if either is missing nothing
        // plays.
        final boolean personalContentAccess = p.appFeatures.isLiveStreamingEnabled();
        // standbyState holds isFullPlaybackEnabled(). When it is true, playProgrammeFromApp runs
        // and the other two conditions are not consulted.
        final boolean standbyState = p.appFeatures.isFullPlaybackEnabled();
        if (standbyState) {
            p.stripFragment.playProgrammeFromApp(playbackParameters);
        } else if (personalContentAccess && channel.isHidden()) {
            p.stripFragment.playProgramme(playbackParameters);
        }
    }

    @Override
    public final void onProgrammeSelected(GridChannel channel, GridProgramme programme) {
        // Dereferences genre, so this needs a genre set from the arguments or restored state.
        presenter.onChannelsUpdated(channel, programme, genre.serviceType);
    }

    @Override
    public final void onClear() {
        // Goes back to the loading view; the data layout returns on onDataLoaded, onRefresh or
        // onStripUpdated.
        showLoadingView();
    }

    @Override
    public final void onStripUpdated() {
        showDataLayout();
    }

    @Override
    public final boolean shouldRestoreState(Bundle savedInstanceState) {
        // The genre is restored only when the saved bundle has one; true means it was restored and
        // the backup dialog can show again.
        if (savedInstanceState != null) {
            // The field is overwritten before the null check. A saved bundle without a genre sets
            // genre to null and the method returns false.
            genre = (ServiceGenre) savedInstanceState.getSerializable(STATE_GENRE);

            if (genre != null) {
                // g is a local copy. resetForGenre runs only if the presenter is already injected,
                // and genre is then set back to g, so it ends up holding the restored genre.
                ServiceGenre g = genre;

                final TvGuidePresenter p = presenter;
                if (p != null) {
                    p.resetForGenre(g);
                }

                genre = g;
                backupDialog = null;

                return true;
            }
        }
        return false;
    }

    @Subscribe
    public void onAppStateUpdate(ServiceEvent event) {
        // The first event creates the refresher and finds lastState null, so any state counts as a
        // change.
        if (refresher == null) {
            // new Handler() binds to the Looper of the calling thread, so the first event must
            // arrive on a thread that has one.
            refresher = new DelayedRefresher(new Handler(), presenter);
        }
        // The previous state is taken before it is overwritten, so the comparison below is between
        // the last state seen and the new one.
        NetworkState previousState = refresher.lastState;
        refresher.lastState = event.service;
        // Refresh the grid shortly after coming back from offline
        if (!refresher.lastState.equals(previousState)) {
            // Any state not listed in the switch is ignored.
            switch (refresher.lastState) {
                case OFFLINE:
                    // Going offline cancels any pending refresh, so a quick offline, online,
                    // offline sequence leaves no refresh behind.
                    refresher.cancelRefresh();
                    break;
                case INTERNET_ONLY:
                    // A refresh is scheduled only on the move out of OFFLINE, not on moves between
                    // INTERNET_ONLY and STB_AVAILABLE.
                    if (previousState == NetworkState.OFFLINE) {
                        refresher.scheduleRefresh();
                    }
                    break;
                case STB_AVAILABLE:
                    // The same rule as INTERNET_ONLY: a move from OFFLINE to STB_AVAILABLE
                    // schedules one refresh two seconds later.
                    if (previousState == NetworkState.OFFLINE) {
                        refresher.scheduleRefresh();
                    }
                    break;
            }
        }
    }

    @Subscribe
    public void onSystemTimeUpdated(ApiResultEvent event) {
        // Any ApiResultEvent on the bus triggers this, whatever its content, and reloads the
        // presenter for the current genre.
        presenter.onDateChanged(genre);
    }

    @Override
    public boolean onBackPressed() {
        // Returns the presenter's answer unchanged; the presenter is given the child fragment
        // manager to decide with.
        return presenter.onBackPressed(getChildFragmentManager());
    }

    @Override
    public final TvGuideGraph component() {
        return component;
    }

    @Override
    public final void onSelected(int index) {
        // Index 0 turns watch-now on and any other index turns it off. The value is saved under
        // the key read in onResume(), then the genre is reloaded.
        watchNowEnabled = (index == 0);
        PreferenceStore.getInstance().putBoolean(getActivity(), "tvguide_watchnow_toggle", watchNowEnabled);
        
        // resetForGenre is skipped if injection hasn't happened yet, and genre may be null here.
        final TvGuidePresenter p = presenter;
        if (p != null) {
            p.resetForGenre(genre);
        }
    }

    /**
     * Posts presenter.refreshGrid() on the given handler two seconds after a request. lastState
     * holds the last network state seen, for detecting changes.
     */
    static final class DelayedRefresher {
        /**
         * refreshTask and lastState are package-private because the fragment reads and replaces
         * them directly; onPause sets refreshTask to null.
         */
        private final Handler handler;
        final TvGuidePresenter presenter;
        Runnable refreshTask;
        NetworkState lastState;

        public DelayedRefresher(Handler handler, TvGuidePresenter presenter) {
            this.handler = handler;
            this.presenter = presenter;
            // The constructor builds the first task, so the refresher can be used at once;
            // onResume builds another only after onPause has cleared it.
            refreshTask = new Runnable() {
                @Override
                public void run() {
                    DelayedRefresher.this.presenter.refreshGrid();
                }
            };
        }

        final void scheduleRefresh() {
            // Delay in milliseconds. Posting again while a refresh is still pending queues a
            // second run.
            handler.postDelayed(refreshTask, 2000);
        }

        final void cancelRefresh() {
            // removeCallbacks drops every pending post of this exact Runnable, so a second queued
            // run is cancelled as well.
            if (handler != null && refreshTask != null) {
                handler.removeCallbacks(refreshTask);
            }
        }
    }
}

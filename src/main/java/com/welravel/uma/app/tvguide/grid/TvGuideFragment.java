/*
 * Runs the programme grid inside a parent fragment, which must supply the injection component and
 * implement ProgrammeGridCallbacks. onCreate injects the services, onCreateView finds the grid
 * view, and bindData, run from onActivityCreated, builds the channel presenter, schedule adapter
 * and grid bridge once each and then registers this fragment as the grid's listener. setFilter
 * starts a channel load through the channel presenter, while setChannels and showChannels push
 * channel lists into the adapter, the grid view and the bridge. Selection events update the
 * bridge's strip and are stored on the adapter, so updateSelection can re-select them after the
 * list is narrowed to OTT channels.
 */
package com.welravel.uma.app.tvguide.grid;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.tvguide.di.ComponentProvider;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.navigation.BackPressListener;
import com.welravel.uma.app.region.MutableRegionManager;
import com.welravel.uma.app.tvguide.adapter.ScheduleLoaderCallbacks;
import com.welravel.uma.app.tvguide.adapter.ScheduleSyncer.FetchListener;
import com.welravel.uma.app.tvguide.presenter.ChannelListPresenter;
import com.welravel.uma.app.tvguide.presenter.GuideBridge;
import com.welravel.uma.app.tvguide.views.ChannelGridView;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.epgbackup.dialog.EpgBackupDialogFragment;
import com.welravel.uma.ethan.api.client.CloudASClient;
import com.welravel.uma.ethan.api.services.ServiceListUpdater.UpdaterFactory;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridComponentSetup;
import com.welravel.uma.gridview.interfaces.GridListener;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.gridview.views.ProgrammeGridView;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.squareup.leakcanary.RefWatcher;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Takes several listener roles so the presenters, the loader and the grid view all call back into
 * this one fragment; the fetch and refresh hooks are left empty.
 */
public class TvGuideFragment extends BaseTvGuideFragment<ProgrammeGridCallbacks> implements BackPressListener, FetchListener, ChannelGridView, GridListener, BaseTvGuideFragment.BackupDialogListener {
    /**
     * All injected fields are filled by injectGridFragment in onCreate, so none may be used before
     * onCreate has run.
     */
    @Inject
    protected DeviceInfo deviceInfo;
    @Inject
    protected RefWatcher refWatcher;
    @Inject
    protected AppFeatures appFeatures;
    @Inject
    protected DateFormatter dateFormatter;
    @Inject
    protected CalendarProvider calendarProvider;
    @Inject
    protected ConfigurationStep configurationStep;
    @Inject
    protected UpdaterFactory channelService;
    @Inject
    protected CloudASClient cloudClient;
    @Inject
    protected MutableRegionManager regionManager;
    @Inject
    protected LoaderManager loaderManager;
    @Inject
    protected ConnectivityState connectivityState;
    /**
     * Cast to ProgrammeGridView further down, so the layout's programme_grid view must be of that
     * type.
     */
    protected View gridView;
    /**
     * Besides the schedule, keeps the last selected channel and programme, which restoreSelection
     * reads back.
     */
    protected ScheduleLoaderCallbacks gridAdapter;
    protected GuideBridge gridPresenter;
    /**
     * Non-null while a dialog shown here is tracked; showBackupDialog opens one only when this is
     * null.
     */
    protected EpgBackupDialogFragment backupDialog;
    protected ChannelListPresenter channelPresenter;
    /**
     * Null until the first setFilter call, so the first filter never clears the tracked backup
     * dialog.
     */
    private ServiceGenre currentFilter;

    /**
     * Injection must come before bindData, because the presenters built there take the injected
     * services; the parent fragment must implement ComponentProvider.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ((ComponentProvider) getParentFragment()).component().injectGridFragment(this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.tvguide_programme_grid_fragment, null);
        this.gridView = view.findViewById(R.id.programme_grid);
        return view;
    }

    /**
     * Unregisters the channel presenter from its in-flight service request, when both exist, so
     * that request stops calling back into it once the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.channelPresenter != null) {
            ChannelListPresenter channelListPresenter = this.channelPresenter;
            if (channelListPresenter.serviceRequest != null) {
                channelListPresenter.serviceRequest.removeListener(channelListPresenter);
            }
        }
    }

    /**
     * Hands the destroyed fragment to the leak watcher, which reports it if the instance stays
     * reachable afterwards.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        refWatcher.watch(this);
    }

    /**
     * Order matters: the adapter and bridge must exist before the grid listener is attached, since
     * selection events call into both. Each init keeps an existing instance, so a repeated call
     * only re-attaches the listener to the current grid view.
     */
    @Override
    protected final void bindData(ProgrammeGridCallbacks programmeGridCallbacks) {
        initChannelPresenter(programmeGridCallbacks);
        initGridAdapter();
        initGridPresenter(programmeGridCallbacks);
        attachGridListener();
    }

    public void initChannelPresenter(ProgrammeGridCallbacks programmeGridCallbacks) {
        if (this.channelPresenter == null) {
            // A Handler on the main looper means anything the presenter posts through it runs on
            // the UI thread.
            this.channelPresenter = new ChannelListPresenter(this, programmeGridCallbacks, this.channelService, new Handler(Looper.getMainLooper()), this.regionManager, this.loaderManager);
        }
    }

    public void initGridAdapter() {
        if (this.gridAdapter == null) {
            // Built with this fragment's own getLoaderManager, not the injected loaderManager that
            // the channel presenter receives.
            this.gridAdapter = new ScheduleLoaderCallbacks(getActivity(), getLoaderManager(), this.appFeatures, this, this.dateFormatter, this.calendarProvider, this.cloudClient);
        }
    }

    public void initGridPresenter(ProgrammeGridCallbacks programmeGridCallbacks) {
        if (this.gridPresenter == null) {
            this.gridPresenter = new GuideBridge(this, programmeGridCallbacks);
        }
    }

    /**
     * Unchecked cast, so onCreateView must have run and found a ProgrammeGridView.
     */
    public void attachGridListener() {
        ((ProgrammeGridView) this.gridView).setGridProgrammeListener(this);
    }

    /**
     * Sends the list straight to the bridge without touching the adapter; requires bindData to
     * have created the bridge first.
     */
    public final void showChannels(List<ChannelVO> channels, GridComponentSetup gridComponentSetup, String daySubText) {
        this.gridPresenter.updateGrid(channels, gridComponentSetup, daySubText);
    }

    /**
     * Ignored once detached from the activity. Otherwise it updates the strip and records the
     * channel and programme on the adapter, where restoreSelection later reads them.
     */
    @Override
    public final void onProgrammeSelected(GridChannel gridChannel, GridProgramme gridProgramme) {
        if (getActivity() != null) {
            this.gridPresenter.updateStrip(gridChannel, gridProgramme);
            ScheduleLoaderCallbacks scheduleLoaderCallbacks = this.gridAdapter;
            scheduleLoaderCallbacks.gridListener = gridChannel;
            scheduleLoaderCallbacks.focusedItem = gridProgramme;
        }
    }

    /**
     * Passed directly to the parent's callbacks held by the channel presenter; nothing is
     * recorded, so the adapter keeps the last selected pair.
     */
    @Override
    public final void onProgrammeUnselected(GridChannel gridChannel, GridProgramme gridProgramme) {
        if (getActivity() != null) {
            this.channelPresenter.guideCallbacks.onProgrammeUnselected(gridChannel, gridProgramme);
        }
    }

    /**
     * A switch to a different genre clears the tracked backup dialog so another may be shown;
     * repeating the same genre keeps it.
     */
    public final void setFilter(ServiceGenre serviceGenre) {
        boolean watchNowEnabled = true;
        if (getActivity() != null) {
            if (this.currentFilter != null && !this.currentFilter.equals(serviceGenre)) {
                clearBackupDialog();
            }
            this.currentFilter = serviceGenre;
            boolean watchNowToggleOn = PreferenceStore.getInstance().getBoolean(getActivity(), "tvguide_watchnow_toggle", true);
            boolean ottFilterEnabled = this.configurationStep.getConfiguration().mFeaturesConfiguration.tvGuideOttFilterEnabled;
            // Watch-now is on only if all three hold: the stored toggle (true when never set), the
            // OTT filter flag from configuration, and an internet-only UI connection. For example,
            // toggle and flag on but not internet-only gives false.
            if (!(watchNowToggleOn && ottFilterEnabled && this.connectivityState.isUiInternetOnly())) {
                watchNowEnabled = false;
            }
            this.channelPresenter.startLoading(serviceGenre, watchNowEnabled);
        }
    }

    /**
     * Narrows the presenter's channels to those available OTT, gives that subset to the adapter
     * and re-selects the remembered channel among them. With no OTT channel, nothing changes.
     */
    public final void updateSelection() {
        List<ChannelVO> channels = this.channelPresenter.getChannels();
        ArrayList ottChannels = new ArrayList();
        for (ChannelVO channelVO : channels) {
            if (channelVO.availableOtt) {
                ottChannels.add(channelVO);
            }
        }
        if (!ottChannels.isEmpty()) {
            ScheduleLoaderCallbacks scheduleLoaderCallbacks = this.gridAdapter;
            if (scheduleLoaderCallbacks != null) {
                scheduleLoaderCallbacks.updateChannels(ottChannels);
            }
            restoreSelection(ottChannels);
        }
    }

    // Re-selects the previously focused channel if it is still in the list.
    private void restoreSelection(List<ChannelVO> channels) {
        ChannelVO match = null;
        GridChannel gridChannel = this.gridAdapter.gridListener;
        if (gridChannel != null) {
            String iconUrl = gridChannel.getLogoUrl();
            for (ChannelVO channelVO : channels) {
                // The stored channel's getLogoUrl value is compared with each candidate's
                // serviceId, and the first equal one wins.
                if (iconUrl.equals(channelVO.serviceId)) {
                    match = channelVO;
                    break;
                }
            }
            // With no match the selection stays untouched; on a match, onProgrammeSelected
            // re-applies the stored programme and replaces the stored channel with the new
            // ChannelVO.
            if (match != null) {
                onProgrammeSelected(match, this.gridAdapter.focusedItem);
            }
        }
    }

    /**
     * Does nothing before initGridAdapter has run; otherwise it loads the adapter, makes it the
     * grid's position listener, then applies the component setup.
     */
    @Override
    public final void setChannels(List<ChannelVO> channels, GridComponentSetup gridComponentSetup, String daySubText) {
        if (this.gridAdapter != null) {
            this.gridAdapter.setChannels(channels, daySubText);
            ProgrammeGridView programmeGridView = (ProgrammeGridView) this.gridView;
            programmeGridView.positionListener = this.gridAdapter;
            programmeGridView.setGridComponentSetup(gridComponentSetup);
        }
    }

    @Override
    public final void onRefresh() {
    }

    /**
     * Gives callers this fragment's own loader manager, the one the adapter is built with.
     */
    @Override
    public LoaderManager getHostLoaderManager() {
        return getLoaderManager();
    }

    /**
     * The host fragment shows and hides the loading state, so the grid has none of its own.
     */
    @Override
    public void hideLoading() {
    }

    /**
     * Shows a dialog only while resumed, with a fragment manager present and no dialog tracked;
     * calls at other times are dropped, not queued.
     */
    @Override
    public final void showBackupDialog() {
        if (isResumed()) {
            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null && this.backupDialog == null) {
                this.backupDialog = EpgBackupDialogFragment.newInstance();
                this.backupDialog.show(fragmentManager, "epgBackupDialogFragment");
            }
        }
    }

    /**
     * Returns the host activity, which is null once the fragment is detached.
     */
    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Never consumes the back press, leaving it to others.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Forgets the dialog without dismissing it, which lets showBackupDialog open a new one.
     */
    public void clearBackupDialog() {
        this.backupDialog = null;
    }

    /**
     * Returns a new list, empty before the channel presenter exists, so changes by callers leave
     * the presenter's list alone.
     */
    public final List<ChannelVO> getChannels() {
        ArrayList channels = new ArrayList();
        if (this.channelPresenter != null) {
            channels.addAll(this.channelPresenter.getChannels());
        }
        return channels;
    }

    public static TvGuideFragment newInstance() {
        return new TvGuideFragment();
    }

    /**
     * Drops the adapter's observer and notifier references; does nothing before the adapter is
     * built.
     */
    public final void clearGridListeners() {
        if (this.gridAdapter != null) {
            this.gridAdapter.dataObserver = null;
            this.gridAdapter.notifier = null;
        }
    }

    /**
     * Fetch results are ignored here, for success and failure alike.
     */
    @Override
    public final void onError(int error, String date, List<String> success) {
    }

    @Override
    public final void onSuccess(String date, List<String> requested) {
    }
}

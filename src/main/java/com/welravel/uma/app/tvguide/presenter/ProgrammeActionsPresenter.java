/*
 * Drives the programme details strip for the selected grid cell. load() stores the selected
 * channel, clears the ProgrammeViewModel and asks the EpgLoadRequester for the programme group.
 * Each loaded cursor arrives at onCursorLoaded, keyed by loader id, and fills one part of the view
 * model. After the schedule item arrives, a follow-up request is chained, the action buttons are
 * rebuilt and image data is pushed out. When the requester reports the load finished, refreshTask
 * runs on the main thread to rebuild the actions, and it may repeat at the programme's end. The
 * fields grid, programmeInfo, actions, pendingActions and currentTime are shared between these
 * paths.
 */
package com.welravel.uma.app.tvguide.presenter;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.buttons.actions.ContextUtils;
import com.welravel.uma.app.buttons.actions.RemoteRecordButton;
import com.welravel.uma.app.buttons.factory.ButtonOptionsFactory;
import com.welravel.uma.app.buttons.playback.TvGuideButtonState;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.images.ImageIconType;
import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.images.ProgrammeImageData;
import com.welravel.uma.app.images.ProgrammeImageListener;
import com.welravel.uma.app.programme.ItemTextFormatter;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.tvguide.ProgrammeViewModel;
import com.welravel.uma.app.tvguide.adapter.EpgLoadRequester;
import com.welravel.uma.app.tvguide.grid.StripCallbacks;
import com.welravel.uma.app.tvguide.handset.PlaybackButtonHelper;
import com.welravel.uma.app.tvguide.images.ScheduleItemImageSource;
import com.welravel.uma.app.tvguide.views.TvGuideView;
import com.welravel.uma.ethan.api.common.rating.AgeRatingMapper;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.ethan.api.tvservices.SeriesLinkRecord;
import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.utils.date.CalendarProvider;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Render card for programme grids.
 *
 */
public final class ProgrammeActionsPresenter implements ActionHost, EpgLoadRequester.LoadListener, EpgLoadRequester.LoaderManagerProvider {

    /**
     * Read again on every schedule item load to supply the configured programme image size for the
     * image url.
     */
    private final ConfigurationProvider configuration;

    /**
     * Taken from the recordingIsOnlyOption constructor argument; refreshTask re-posts itself at
     * programme end only when this is true.
     */
    final boolean isRecordable;

    /**
     * Builds the playback, recording and PVR button lists from a TvGuideButtonState, the command
     * consumer and the current time.
     */
    private final ButtonOptionsFactory buttonProvider;

    /**
     * Passed into every button build call in buildActions.
     */
    private final CommandConsumer services;

    /**
     * Notified after every onCursorLoaded call, whatever the loader id.
     */
    private final StripCallbacks listener;

    /**
     * Keep track of the Android tv schedule for viewing.
     */
    protected final TvGuideView view;

    /**
     * Returned by getContext; the constructor also uses its resources for the image url factory.
     */
    protected final Context context;

    /**
     * Its landscapeWidth is used as the width in the programme image url.
     */
    protected final ImageUrlFactory imageUrlBuilder;
    /**
     * The active programme being shown.
     */
    final ProgrammeViewModel programmeInfo;

    /**
     * Bound to the main looper, so refreshTask and its delayed re-posts run on the UI thread.
     */
    final Handler handler;
    /**
     * Source of the epoch seconds used for currentTime.
     */
    final CalendarProvider clock;

    /**
     * The current grid selection.
     */
    protected GridChannel grid;
    /**
     * Store details about the currently loading action items.
     */
    public ActionGroup actions;
    /**
     * Epoch seconds at the latest buildActions or refreshTask run, overwritten on each one.
     */
    long currentTime;
    /**
     * Holds the PVR buttons, kept apart from the primary actions; null until buildActions or
     * getPendingActions creates it.
     */
    private ActionGroup pendingActions;
    private final PlaybackButtonHelper handsetActions;
    /**
     * Keep track of the user's settings.
     */
    private final AppFeatures appFeatures;

    /**
     * Taken from the view on the first cursor callback; load() clears its image each time a new
     * selection arrives.
     */
    private ProgrammeImageListener imageRequester;

    /**
     * This presenter is both its load listener and its loader manager provider.
     */
    private final EpgLoadRequester actionDispatcher;
    /**
     * Rebuilds the buttons and redraws the cell; it does nothing once the view has lost its
     * context.
     */
    private final Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            if (view.getContext() == null) {
                return;
            }
            // Actions are rebuilt before the cell is removed, so the next addCell shows the new
            // buttons.
            buildActions();
            view.removeCell(programmeInfo);
            view.showLoading();
            currentTime = clock.currentEpochSeconds();
            // Example: end 1000 s and now 400 s give 600 s, so the task runs again after 600000
            // ms; at zero or below it is not re-posted.
            long timeTillEnd = programmeInfo.getEndTimeSeconds() - currentTime;
            if (isRecordable && timeTillEnd > 0) {
                handler.postDelayed(this, TimeUnit.SECONDS.toMillis(timeTillEnd));
            }
        }
    };

    /**
     * Initialise review presenter properties.
     *
     * @param view          the grid.
     * @param context       the host context.
     * @param programmeInfo the factory for the action buttons.
     * @param umaSystem     the UMA services.
     */
    public ProgrammeActionsPresenter(TvGuideView view, StripCallbacks listener, Context context, ButtonOptionsFactory programmeInfo
            , EpgLoadRequester requester, AppFeatures appFeatures, ItemTextFormatter formatter, CalendarProvider provider
            , AgeRatingMapper ratingMapper, ConfigurationProvider configurationProvider, boolean recordingIsOnlyOption, CommandConsumer umaSystem) {
        // The constructor argument named programmeInfo is the button factory and is stored as
        // buttonProvider; the view model field is built from the formatter, clock and rating
        // mapper.
        this.context = context;
        handsetActions = new PlaybackButtonHelper(appFeatures);
        this.listener = listener;
        this.view = view;
        buttonProvider = programmeInfo;
        services = umaSystem;
        this.programmeInfo = new ProgrammeViewModel(formatter, provider, ratingMapper);
        handler = new Handler(Looper.getMainLooper());
        this.appFeatures = appFeatures;
        isRecordable = recordingIsOnlyOption;
        // Needs a configuration whose image settings are present, because the programme image url
        // is read here.
        imageUrlBuilder = new ImageUrlFactory(context.getResources(), configurationProvider.getConfiguration().mImagesConfiguration.getProgrammeImageUrl());
        actionDispatcher = requester;
        // Listener and loader manager provider are set before initialise(), so the requester can
        // reach this presenter from its first use.
        actionDispatcher.setLoadListener(this);
        actionDispatcher.setLoaderManagerProvider(this);
        actionDispatcher.initialise();
        clock = provider;
        this.configuration = configurationProvider;
    }

    /**
     * Provide a lazy initialised access to the pending actions.
     *
     * @return the pending actions.
     */
    public final ActionGroup getPendingActions() {
        // Created on first access so callers get an empty group rather than null before any
        // actions are built.
        if (pendingActions == null) {
            pendingActions = new ActionGroup();
        }
        return pendingActions;
    }

    /**
     * Rebuild the primary and pending action groups for the current programme.
     */
    private synchronized void buildActions() {
        // Synchronized with getPrimaryAction, so the primary button is never looked up while the
        // groups are being replaced.
        actions = new ActionGroup();
        List<ActionButton> addActions = null;
        if (programmeInfo != null) {
            TvGuideButtonState state = new TvGuideButtonState(programmeInfo, grid);
            currentTime = clock.currentEpochSeconds();
            addActions = buttonProvider.buildPlaybackButtons(services, state, currentTime);
            // Recording buttons are used only when no playback buttons apply; the two lists are
            // never merged.
            if (addActions.isEmpty()) {
                addActions = buttonProvider.buildRecordingButtons(services, state, currentTime);
            }
        }
        if (addActions != null) {
            for (ActionButton text : addActions) {
                actions.add(text);
            }
        }
        // A fresh group each time, so PVR buttons from an earlier programme never remain.
        pendingActions = new ActionGroup();
        addActions = null;
        if (programmeInfo != null) {
            TvGuideButtonState state = new TvGuideButtonState(programmeInfo, grid);
            currentTime = clock.currentEpochSeconds();
            addActions = buttonProvider.buildButtonsForPvr(services, state, currentTime);
        }
        if (addActions != null) {
            for (ActionButton text : addActions) {
                pendingActions.add(text);
            }
        }
    }

    /**
     * Whether there are pending actions to show for an unlocked selection.
     *
     * @return true when pending actions exist and the selected channel is not locked.
     */
    public final boolean hasPendingActions() {
        // Short-circuits, so grid is consulted only when the pending group exists and is
        // non-empty; the result is false while grid.isLoading() is true.
        return pendingActions != null && !pendingActions.isEmpty() && !grid.isLoading();
    }

    /**
     * Measure programme actions into cached programme information.
     *
     * @param programme  the programme item to use for actions.
     * @param groupUri   the programme action group
     * @param serviceUri the service provider uri
     */
    public final void load(GridChannel programme, String groupUri, String serviceUri) {
        // Stored first because later cursor callbacks pair the loaded items with this channel.
        this.grid = programme;
        if (imageRequester != null) {
            imageRequester.onImageCleared();
        }
        view.hideLoading();
        // Compared case-insensitively; the error is shown, but the group is still requested below.
        if ("OFTA".equalsIgnoreCase(serviceUri)) {
            view.showError();
        }
        // Without a group uri no load is started, and the view model keeps whatever it already
        // held.
        if (groupUri == null) {
            view.onRefresh();
        } else {
            // All three model parts are cleared and outstanding loads are cancelled, so results
            // for the previous selection cannot mix with the new one.
            this.programmeInfo.setScheduleItem(null, null);
            this.programmeInfo.setPvrItem(null);
            this.programmeInfo.setTvServicesItem(null);
            actionDispatcher.cancelLoads();
            actionDispatcher.requestGroup(groupUri);
        }
    }

    /**
     * Callback for when a programme strip cursor has been loaded.
     *
     * @param loaderId the id for the loader.
     * @param cursor   containing cursor item data.
     */
    @Override
    public final void onCursorLoaded(int loaderId, Cursor cursor) {
        if (imageRequester == null && view != null) {
            imageRequester = view.getImageLoader();
        }
        // Stays null unless loader 4 finds a row, so an empty series-link cursor clears that part
        // of the model.
        SeriesLinkRecord tvServicesItem = null;

        switch (loaderId) {
            // Schedule item loader: only the first row is read.
            case 2:
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        ScheduleItem item = new ScheduleItem(cursor);
                        programmeInfo.setScheduleItem(item, grid);

                        // The follow-up request uses the item's eid: series data when the account
                        // check on appFeatures is true, channel data otherwise, each after
                        // cancelling pending loads.
                        if (appFeatures.isSkyAccount()) {
                            String channel = item.getEid();
                            actionDispatcher.cancelLoads();
                            actionDispatcher.requestSeries(channel);
                        } else {
                            String channel = item.getEid();
                            actionDispatcher.cancelLoads();
                            actionDispatcher.requestChannel(channel);
                        }
                        // Rebuilt here because the buttons depend on the schedule item just set.
                        buildActions();
                        if (imageRequester != null) {
                            String configImageSize = configuration
                                    .getConfiguration().mImagesConfiguration.getProgrammeImageUrl();
                            ProgrammeImageData imageData = new ProgrammeImageData();
                            // The url combines the programme uuid, a 16-9 ratio, the landscape
                            // width, a service-id parameter and the configured size.
                            imageData.imageUrl = ImageUrlFactory.formatUrl(
                                    item.getProgramUuid(),
                                    "16-9",
                                    imageUrlBuilder.landscapeWidth,
                                    ImageUrlFactory.buildSidParam(
                                            item.getServiceId()),
                                    configImageSize);
                            // A channel logo url is built only when a channel is selected.
                            if (grid != null) {
                                imageData.channelLogoUrl = ImageUrlBuilder.buildUrl(new ScheduleItemImageSource(item, grid));
                            }
                            imageRequester.setImageData(imageData);
                        }
                    }
                    // The cell is added even for an empty cursor, showing the model unchanged.
                    if (view != null) {
                        view.addCell(programmeInfo);
                    }
                }
                break;
            // PVR loader: an empty cursor clears the recording only when the model currently has
            // one.
            case 3:
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        PvrItem item = new PvrItem(cursor);
                        programmeInfo.setPvrItem(item);
                    } else {
                        if (programmeInfo.hasPvrItem) {
                            programmeInfo.setPvrItem((PvrItem) null);
                        }
                    }
                    if (view != null) {
                        view.addCell(programmeInfo);
                    }
                }
                break;
            // Series-link loader: a row sets the record, and an empty cursor clears it.
            case 4:
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        tvServicesItem = SeriesLinkRecord.fromCursor(cursor);
                    }
                    programmeInfo.setTvServicesItem(tvServicesItem);
                    if (view != null) {
                        view.addCell(programmeInfo);
                    }
                }
                break;
        }
        if (listener != null) {
            listener.onStripUpdated();
        }
    }

    /**
     * Schedule the handler to continue the refresh process at the end of the current programme.
     */
    @Override
    public final void onLoadFinished() {
        // Removing first and then posting means at most one refreshTask is queued, and any delayed
        // end-of-programme run is replaced.
        cancelRefresh();
        handler.post(refreshTask);
    }

    /**
     * Cancel the existing handler.
     */
    public final void cancelRefresh() {
        // Also stops the pending end-of-programme re-post.
        handler.removeCallbacks(refreshTask);
    }

    /**
     * Synchronize and return the active action.
     *
     * @return the active action.
     */
    private synchronized ActionButton getPrimaryAction() {
        return handsetActions.findPrimaryButton(actions);
    }

    /**
     * Determine the icon for the primary action, falling back to the record icon when a remote
     * record action is pending.
     *
     * @return the icon, or null when there is no selection.
     */
    public final ImageIconType getIcon() {
        // Returns null without a selection; with one, pendingActions must already exist, because
        // its items are read directly.
        ImageIconType icon = null;
        ActionButton primary = getPrimaryAction();
        if (grid != null) {
            icon = handsetActions.iconFor(primary, pendingActions.items);
            // Example: the helper returns ICON_NONE and a RemoteRecordButton sits at index 1; the
            // loop stops after index 1 and the icon becomes ICON_RECORD.
            if (icon == ImageIconType.ICON_NONE) {
                boolean isIcon = false;
                int index = 0;
                while (index  < pendingActions.items.size() && !isIcon) {
                    isIcon = pendingActions.getItem(index) instanceof RemoteRecordButton;
                    index++;
                }
                if (isIcon) {
                    icon = ImageIconType.ICON_RECORD;
                }
            }
        }
        return icon;
    }

    @Override
    public final Context getContext() {
        return context;
    }

    @Override
    public final FragmentManager getFragmentManager() {
        // Taken from the view at each call rather than cached.
        return view.getFragmentManager();
    }

    @Override
    public final void onUmaActionStarted(ActionButton buttonRequest) {
        // The view's empty state is shown while a button's action runs.
        view.showEmptyState();
    }

    @Override
    public final void onUmaActionCompleted(boolean success, ActionButton buttonRequest) {
        // The success flag is not used; only a button that carries a dialog causes one to be
        // shown.
        if (buttonRequest.getDialog() != null) {
            view.showDialog(buttonRequest.getDialog());
        }
    }

    @Override
    public final LoaderManager getLoaderManager() {
        // This is the loader manager the requester uses, taken from the view's host.
        return view.getHostLoaderManager();
    }

    @Override
    public final Context getApplicationContext() {
        // Taken from ContextUtils rather than from the stored context.
        return ContextUtils.getAppContext();
    }
}

/*
 * Builds the ordered list of action buttons offered for one item described by a ButtonContext.
 * buildOptions runs a fixed series of groups: local recording, box downloads, sideload download or
 * retry, watch from start, remote record and download, online watch, OTT download or retry,
 * streaming, cancel and delete. Because buttons are appended in that code order, the order of the
 * list follows it. Flags from AppFeatures and the user configuration switch whole groups on or
 * off, while the ButtonContext, its PvrItem and its sideload state decide each single button.
 * Several fields and helpers are package-visible so ButtonOptionsFactory can call the partial
 * builders and read the source directly.
 */
package com.welravel.uma.app.buttons.factory;

import com.welravel.bootstrap.addons.location.storage.TerritoryChecks;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.skyq.R;
import com.welravel.uma.analytics.ProgrammeInfo;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ButtonType;
import com.welravel.uma.app.buttons.actions.CancelDownloadAction;
import com.welravel.uma.app.buttons.actions.DeleteDownloadAction;
import com.welravel.uma.app.buttons.actions.DeleteRecordingAction;
import com.welravel.uma.app.buttons.actions.DownloadToDeviceAction;
import com.welravel.uma.app.buttons.actions.LoginWatchAction;
import com.welravel.uma.app.buttons.actions.OttDownloadAction;
import com.welravel.uma.app.buttons.actions.RemoteRecordButton;
import com.welravel.uma.app.buttons.actions.ServiceAction;
import com.welravel.uma.app.buttons.actions.SideloadDownloadAction;
import com.welravel.uma.app.buttons.actions.WatchAction;
import com.welravel.uma.app.buttons.actions.WatchFromStartButton;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.vod.OttItem;
import com.welravel.uma.cache.OttItemsCache;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.comscore.ComScoreSideloadAndDownloadParams;
import com.welravel.uma.ethan.api.common.EventType;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;
import com.welravel.uma.services.commands.BoxCommand;
import com.welravel.uma.services.commands.CancelRecordingCommand;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.services.commands.DeleteCommand;
import com.welravel.uma.services.commands.PdlDownloadCommand;
import com.welravel.uma.services.commands.PlayPvrCommand;
import com.welravel.uma.services.commands.RecordOnceCommand;
import com.welravel.uma.services.commands.RecordSeriesCommand;
import com.welravel.uma.services.commands.SeriesLinkCommand;
import com.welravel.uma.services.commands.SeriesUnlinkCommand;
import com.welravel.uma.utils.Strings;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builds the set of valid options for the context pvrItem
 */
public final class ButtonOptionsBuilder {

    /**
     * Item being evaluated; every eligibility check reads from it, and ButtonOptionsFactory also
     * reads it directly.
     */
    ButtonContext source;
    /**
     * Supplies the collaborators handed to each action and the factory methods for watch, download
     * and retry buttons.
     */
    ButtonFactory buttonData;
    /**
     * Consumer that runs the box commands wrapped by the ServiceAction, delete and
     * watch-from-start buttons.
     */
    CommandConsumer pvrService;

    /**
     * Source of the remote record, remote download and global bookmarking flags; its
     * mFeaturesConfiguration must be non-null.
     */
    private UmaConfigurationModel userConfig;
    AppFeatures appFeatures;
    private UmaButtonListener listener;
    /**
     * Null when ButtonOptionsFactory builds without branding; here it is only passed on to the
     * remote record and download buttons.
     */
    private final ApplicationBranding branding;
    /**
     * Consulted for the Italian territory check that turns off series recording and series
     * linking.
     */
    private TerritoryStorage territoryStorage;
    TvServicesManager tvServicesManager;
    /**
     * Passed to the remote buttons as their LoginView argument.
     */
    final UmaSpsLibrary tvServices;
    private final ComScoreManager comScoreManager;
    /**
     * Looked up by programme id to find the bookmark of an OTT VOD item.
     */
    private final OttItemsCache ottItemsCache;

    /**
     * Only stores its arguments and does no validation, so null collaborators fail later, when a
     * group that uses them runs.
     */
    public ButtonOptionsBuilder(final CommandConsumer pvrService, final ButtonContext source,
                                final UmaConfigurationModel userConfig,
                                final @Nonnull AppFeatures appFeatures,
                                final UmaButtonListener listener,
                                final ButtonFactory buttonData,
                                final TerritoryStorage territoryStorage,
                                final ApplicationBranding branding,
                                final TvServicesManager tvServicesManager,
                                final UmaSpsLibrary tvServices,
                                final ComScoreManager comScoreManager,
                                final OttItemsCache ottItemsCache) {
        this.source = source;
        this.buttonData = buttonData;
        this.pvrService = pvrService;
        this.userConfig = userConfig;
        this.appFeatures = appFeatures;
        this.listener = listener;
        this.branding = branding;
        this.territoryStorage = territoryStorage;

        this.tvServicesManager = tvServicesManager;
        this.tvServices = tvServices;
        this.comScoreManager = comScoreManager;
        this.ottItemsCache = ottItemsCache;
    }

    /**
     * Get all actions that are valid for the pvr item
     *
     * @param time the current milliseconds since epoch
     * @return the list of supported actions for the pvr item.
     */
    public final List<ActionButton> buildOptions(final long time) {
        // Buttons are appended in the order of the groups below, so the list order follows the
        // code order.
        final List<ActionButton> options = new ArrayList<>();

        // Local recording buttons always come first in the list.
        addRecordingOptions(time, options);

        // Each quality is checked on its own, so this group can add up to three buttons; a VOD
        // item with no PvrItem, an HD and an SD id but an empty 3D id gets two.
        if (appFeatures.isDownloadToBoxEnabled() && source.isAllowedToDownload()) {
            if (canDownloadHd()) {
                final String itemId = source.getHdDownloadId();
                final String programmeId = source.getProgramUuid();
                // The ComScore parameters are keyed on the quality-specific id, not the programme
                // id.
                final ComScoreSideloadAndDownloadParams comScoreSideloadAndDownloadParams =
                        new ComScoreSideloadAndDownloadParams(source, itemId);
                final ProgrammeInfo programmeInfo = new ProgrammeInfo(source);
                // A fresh ProgrammeInfo is built for each quality so the event type and channel
                // name set here don't leak into the other buttons.
                programmeInfo.eventType = EventType.VIDEO_HD;
                programmeInfo.channelName = source.getHdChannelName();

                options.add(new ServiceAction(pvrService, ButtonType.DOWNLOADS,
                        R.string.more_options_download_in_hd_to_stb_button_title_sky_q,
                        new PdlDownloadCommand(itemId, programmeId, comScoreSideloadAndDownloadParams, programmeInfo, comScoreManager),
                        buttonData.holder
                ));
            }
            if (canDownloadSd()) {
                final String itemId = source.getSdDownloadId();
                final String programmeId = source.getProgramUuid();
                final ComScoreSideloadAndDownloadParams comScoreSideloadAndDownloadParams =
                        new ComScoreSideloadAndDownloadParams(source, itemId);
                final ProgrammeInfo programmeInfo = new ProgrammeInfo(source);
                programmeInfo.eventType = EventType.VIDEO_SD;
                programmeInfo.channelName = source.getSdChannelName();

                options.add(new ServiceAction(pvrService, ButtonType.DOWNLOADS,
                        R.string.more_options_download_in_sd_to_stb_button_title_sky_q,
                        new PdlDownloadCommand(itemId, programmeId, comScoreSideloadAndDownloadParams, programmeInfo, comScoreManager),
                        buttonData.holder
                ));
            }
            if (canDownload3d()) {
                final String itemId = source.get3dDownloadId();
                final String programmeId = source.getProgramUuid();
                final ComScoreSideloadAndDownloadParams comScoreSideloadAndDownloadParams =
                        new ComScoreSideloadAndDownloadParams(source, itemId);
                final ProgrammeInfo programmeInfo = new ProgrammeInfo(source);
                programmeInfo.eventType = EventType.VIDEO_3D;
                programmeInfo.channelName = source.get3dChannelName();

                options.add(new ServiceAction(pvrService, ButtonType.DOWNLOADS,
                        R.string.more_options_download_in_3d_to_stb_button_title_sky_q,
                        new PdlDownloadCommand(itemId, programmeId, comScoreSideloadAndDownloadParams, programmeInfo, comScoreManager),
                        buttonData.holder
                ));
            }
        }

        // Sideload buttons need the feature flag, source support and a non-null PVR id, which
        // serves as the sideload id for both buttons.
        final boolean sideloadEnabled = appFeatures.isSideloadEnabled();
        final boolean sideloadSupported = source.isSideloadSupported();
        final String sideloadId = source.getPvrId();
        if (sideloadEnabled && sideloadSupported && sideloadId != null) {
            boolean isSideloadAvailable = false;
            final PvrItem item = source.getPvrItem();
            if (item != null) {
                final boolean readyForRetry = item.isReadyForRetry();
                // True only when the sideload state is neither finished nor active; a null state
                // makes both checks false, so this is true.
                final boolean noDownloadActive = !isDownloadFinished() && !isDownloadActive();
                // The plain sideload button needs a sideloadable, available item that isn't
                // waiting for a retry and has no download running or finished.
                isSideloadAvailable = item.isSideloadable()
                        && item.isSideloadAvailable()
                        && !readyForRetry
                        && noDownloadActive;
            }
            if (isSideloadAvailable) {
                final ProgrammeInfo programmeInfo = new ProgrammeInfo(source);
                options.add(new SideloadDownloadAction(R.string.programme_strip_button_download_to_device,
                        buttonData.appFeatures, buttonData.downloader, sideloadId, programmeInfo, buttonData.loginHelper,
                        buttonData.pinChecker, buttonData.appState, buttonData.playbackState, buttonData.resources,
                        buttonData.holder, buttonData.config, buttonData.loginFlow, buttonData.playerLauncher,
                        buttonData.listener, buttonData.loginState));
            }
            // The retry case can't overlap the one above: it needs readyForRetry or a failed
            // state, and either of these makes isSideloadAvailable false.
            final SideloadState sideloadState = source.getSideloadState();
            final PvrItem pvrItem = source.getPvrItem();
            boolean canRetryDownload = false;
            if (pvrItem != null) {
                canRetryDownload = pvrItem.isSideloadAvailable()
                        && ((pvrItem.isReadyForRetry()
                        || sideloadState.isFailed(sideloadState))
                        && !pvrItem.isDeleted());
            }
            // Left out when canRetryDownload() or isSideloadNotFailed() holds, the same two
            // conditions under which the OTT block below can add its own retry button.
            if (canRetryDownload && !canRetryDownload() && !isSideloadNotFailed()) {
                final ProgrammeInfo programmeInfo = new ProgrammeInfo(source);
                options.add(new SideloadDownloadAction(R.string.more_options_retry_download_button_title,
                        buttonData.appFeatures, buttonData.downloader, sideloadId, programmeInfo, buttonData.loginHelper,
                        buttonData.pinChecker, buttonData.appState, buttonData.playbackState, buttonData.resources,
                        buttonData.holder, buttonData.config, buttonData.loginFlow, buttonData.playerLauncher,
                        buttonData.listener, buttonData.loginState));
            }
        }

        // Watch from start needs global bookmarking and a PvrItem to take the bookmark from.
        if (isPvrEnabled() && source.getPvrItem() != null) {
            final PvrItem pvrItem = source.getPvrItem();
            // A bookmark of 11 seconds passes the threshold and adds the button; at 10 seconds it
            // is added only if the item is fully watched.
            if (source.isPvrWatchFromStartSupported() && (isPastStartThreshold(pvrItem.getLastPlayedPositionSeconds()) || pvrItem.isFullyWatched())) {
                options.add(new WatchFromStartButton(pvrService, ButtonType.WATCH,
                        new PlayPvrCommand(pvrItem.getPvrID(), true, buttonData.dialogs, buttonData.pvrRepository,
                                buttonData.playerLauncher),
                        buttonData.holder,
                        buttonData.analytics,
                        new ProgrammeInfo(pvrItem)
                ));
            }
        }

        //Try and fetch remote options
        addRecordingAndDownloadOptions(time, options, tvServicesManager, tvServices);

        // Online watch is offered only for VOD items that carry a watch item.
        if (source.isWatchOnlineAvailable()) {
            if (source.isVod()) {
                final com.welravel.uma.app.login.DownloadItem watchItem = source.getWatchItem();
                if (watchItem != null) {
                    // Returns the cached OTT entry, whose bookmark decides between a resume pair
                    // and a single watch button; a cache miss leads to the single button.
                    final OttItem ottVodItem = ottItemsCache.findByProgrammeId(watchItem.programmeId);
                    // A resume and watch-from-start pair needs bookmarking on, no PvrItem, a
                    // cached entry and a bookmark past ten seconds; otherwise one watch-online
                    // button is used.
                    final boolean pvrWatchEnabled = isPvrEnabled()
                            && source.getPvrItem() == null
                            && ottVodItem != null
                            && isPastStartThreshold(ottVodItem.lastPlayedPosition);
                    if (pvrWatchEnabled) {
                        // The hidden flag removes only the resume button; the watch-from-start
                        // button below is still added.
                        if (!appFeatures.isWatchOnlineHidden()) {
                            options.add(buttonData.createLoginWatchAction(watchItem,
                                    R.string.more_options_resume_button_title));
                        }
                        // A copy is used so the watch-from-start button gets its own DownloadItem,
                        // separate from the one given to the resume button.
                        final com.welravel.uma.app.login.DownloadItem startItem = new com.welravel.uma.app.login.DownloadItem(watchItem);
                        final ProgrammeInfo programmeInfo = new ProgrammeInfo(watchItem);
                        // The cast relies on createLoginWatchAction returning a LoginWatchAction;
                        // any other type would throw ClassCastException here.
                        final LoginWatchAction loginWatchAction = (LoginWatchAction) buttonData.createLoginWatchAction(
                                startItem, R.string.more_options_watch_from_start_button_title);
                        // The login action is wrapped so the button also carries programme info
                        // and analytics.
                        options.add(new WatchAction(buttonData.holder, loginWatchAction, programmeInfo,
                                buttonData.analytics));

                    } else {
                        if (!appFeatures.isWatchOnlineHidden()) {
                            options.add(buttonData.createLoginWatchAction(watchItem,
                                    R.string.more_options_watch_online_button_title));
                        }
                    }
                }
            }
        }

        // OTT options need the feature flag, then source support for each of the retry and
        // download parts.
        if (appFeatures.isOttDownloadEnabled()) {
            //OTT download retry button
            if (source.isOttDownloadSupported()) {
                final String ottMediaId = source.getPvrId();
                // First branch: the download item is an OTT download whose status is FAILED or
                // BOOKING_FAILED. Second branch: the PvrItem can be retried and a media id exists.
                // Both add the same retry action, so at most one retry button is added.
                if (isSideloadNotFailed()) {
                    final ProgrammeInfo programmeInfo = new ProgrammeInfo(source);
                    options.add(buttonData.createRetryDownloadAction(source.getProgramUuid(), programmeInfo));
                } else if (canRetryDownload() && ottMediaId != null) {
                    final ProgrammeInfo programmeInfo = new ProgrammeInfo(source);
                    options.add(buttonData.createRetryDownloadAction(source.getProgramUuid(), programmeInfo));
                }
            }
            //OTT download button
            if (source.isOttDownloadSupported() && source.getDownloadItem() == null) {
                // With an OttItem the whole source goes to DownloadToDeviceAction; otherwise the
                // PvrItem flags decide below.
                if (source.getOttItem() != null) {
                    //found vod vodSummary for download
                    options.add(new DownloadToDeviceAction(buttonData.appFeatures, buttonData.downloader, source,
                            buttonData.loginHelper, buttonData.pinChecker, buttonData.appState, buttonData.playbackState,
                            buttonData.analytics, buttonData.resources, buttonData.holder, buttonData.config, buttonData.loginFlow,
                            buttonData.playerLauncher));
                } else {
                    boolean isOTTDownloadable = false;
                    final PvrItem pvrItem = source.getPvrItem();
                    if (pvrItem != null) {
                        final boolean pvrDownloadAllowed = pvrItem.isOTTDownloadable();
                        final boolean readyForDownload = pvrItem.isReadyForDownload();
                        final boolean readyForRetry = pvrItem.isReadyForRetry();
                        // An item that is allowed and ready but flagged ready for retry gets no
                        // download button, since retries are handled above.
                        isOTTDownloadable = pvrDownloadAllowed
                                && readyForDownload
                                && !readyForRetry;
                    }
                    // Also needs the separate allowed flag and a PVR id, though the action itself
                    // is keyed on the programme UUID.
                    if (isOTTDownloadable && appFeatures.isOttDownloadAllowed() && source.getPvrId() != null) {
                        final ProgrammeInfo programmeInfo = new ProgrammeInfo(source);
                        options.add(new OttDownloadAction(R.string.programme_strip_button_download_to_device,
                                buttonData.appFeatures, buttonData.downloader, source.getProgramUuid(), programmeInfo,
                                buttonData.loginHelper, buttonData.pinChecker, buttonData.appState, buttonData.playbackState,
                                buttonData.analytics, buttonData.resources, buttonData.holder, buttonData.config, buttonData.loginFlow,
                                buttonData.playerLauncher));
                    }
                }
            }
        }

        //watch command
        if (source.isStreamable() && isPlayable(time)) {
            // Reached only with a non-empty playback URL and a time inside the availability
            // window, as checked by isPlayable.
            final UmaPlaybackParams params = new UmaPlaybackParams(source.getPlaybackUrl(), source.getChannelName());
            fillPlaybackParams(params);
            options.add(buttonData.createWatchOnlineAction(params));
        }

        //cancel command
        if (appFeatures.isCancelDownloadEnabled()) {
            // Cancel applies while the sideload state is booking, queued, downloading or paused.
            if (source.isDownloadCancellable() && isDownloadActive()) {
                final String downloadId = source.getPvrId();
                if (downloadId != null) {
                    options.add(new CancelDownloadAction(downloadId, buttonData.holder));
                }
            }
        }

        //delete command
        if (source.isDownloadDeletable() && isDownloadFinished()) {
            // Delete applies once the state is failed, booking failed or completed, and needs the
            // PVR id as the download id.
            final String downloadId = source.getPvrId();
            if (downloadId != null) {
                options.add(new DeleteDownloadAction(downloadId, buttonData.holder));
            }
        }

        return options;
    }

    /**
     * Copies programme metadata onto the params; ButtonOptionsFactory also uses it for its
     * playback buttons.
     */
    final void fillPlaybackParams(final UmaPlaybackParams params) {
        params.setProgrammeId(source.getProgramUuid());
        params.setProgrammeName(source.getTitle());
        params.setSeasonNumber(source.getSeasonNumber());
        params.setEpisodeNumber(source.getEpisodeNumber());
        params.setDurationSeconds(source.getDurationSeconds());
        params.setBroadcastDateInSeconds(source.getBroadcastDateInSeconds());
    }

    /**
     * Get all remote record and download actions to add to the list
     */
    final void addRecordingAndDownloadOptions(final long time, final List<ActionButton> options,
                                              final TvServicesManager tvServicesManager, final LoginView tvServices) {

        // Remote options read the user configuration, not AppFeatures, for their record and
        // download flags.
        final FeaturesConfiguration featuresConfiguration = userConfig.mFeaturesConfiguration;
        final boolean remoteRecordingEnabled = featuresConfiguration.remoteRecordEnabled;
        final boolean remoteDownloadEnabled = featuresConfiguration.remoteDownloadEnabled;
        final boolean isRemotePlanningAvailable = appFeatures.isRemotePlanningAvailable();
        new StringBuilder("remoteRecordingEnabled=").append(remoteRecordingEnabled)
                .append(", remoteDownloadEnabled=").append(remoteDownloadEnabled)
                .append(", isRemotePlanningAvailable=").append(isRemotePlanningAvailable)
                .append(", isAllowedToRecord=").append(source.isAllowedToRecord());

        // Remote planning gates the whole group; the local groups don't depend on it, so one item
        // can get local and remote buttons.
        if (isRemotePlanningAvailable) {
            if (remoteRecordingEnabled && source.isAllowedToRecord()) {
                // Series and once are checked independently here, with no series-link fallback as
                // in addRecordingOptions.
                if (canRecordSeries(time)) {
                    final RemoteRecordButton record = buttonData.actionFactory.createRecordSeriesButton(
                            source.getEventId(), branding, tvServicesManager, tvServices);
                    options.add(record);
                }
                if (canRecordOnce(time)) {
                    final RemoteRecordButton record = buttonData.actionFactory.createRecordOnceButton(
                            source.getEventId(), branding, tvServicesManager, tvServices);
                    options.add(record);
                }
            }
            // Eligibility reuses the local HD, SD and 3D id checks, while each button is given the
            // matching remote id.
            if (remoteDownloadEnabled && source.isAllowedToDownload()) {
                if (canDownloadHd()) {
                    options.add(buttonData.createDownloadsAction(R.string.more_options_download_in_hd_to_stb_button_title_sky_q,
                            source.getRemoteHdDownloadId(), tvServicesManager, tvServices, branding)
                    );
                }
                if (canDownloadSd()) {
                    options.add(buttonData.createDownloadsAction(R.string.more_options_download_in_sd_to_stb_button_title_sky_q,
                            source.getRemoteSdDownloadId(), tvServicesManager, tvServices, branding)
                    );
                }
                if (canDownload3d()) {
                    options.add(buttonData.createDownloadsAction(R.string.more_options_download_in_3d_to_stb_button_title_sky_q,
                            source.getRemote3dDownloadId(), tvServicesManager, tvServices, branding));
                }
            }
        }
    }

    /**
     * Get all recording commands valid for the pvr item and add to the list
     */
    final void addRecordingOptions(final long time, final List<ActionButton> options) {
        // Every recording button needs the recording feature and source permission.
        if (appFeatures.isRecordingEnabled() && source.isAllowedToRecord()) {
            // Series recording uses the event id. Failing that, a series-link command on the PVR
            // id is offered when the item is linkable outside Italy and not yet linked.
            if (canRecordSeries(time)) {
                final ProgrammeInfo programmeInfo = new ProgrammeInfo(source);
                options.add(new ServiceAction(pvrService, ButtonType.RECORDINGS,
                        R.string.more_options_record_series_button_title_sky_q,
                        new RecordSeriesCommand(source.getEventId(), programmeInfo),
                        buttonData.holder));
            } else {
                final PvrItem pvrItem = source.getPvrItem();
                boolean canSeriesLink = false;
                boolean isSeriesLinked = false;
                if (null != pvrItem) {
                    isSeriesLinked = pvrItem.isSeriesLinked();
                    if (pvrItem.isSeriesLinkable() && !TerritoryChecks.isItalianTerritory(territoryStorage.getTerritory())) {
                        canSeriesLink = true;
                    }
                }
                if (canSeriesLink && !isSeriesLinked) {
                    options.add(new ServiceAction(pvrService, ButtonType.RECORDINGS,
                            R.string.more_options_record_series_button_title_sky_q,
                            new SeriesLinkCommand(source.getPvrId()),
                            buttonData.holder
                    ));
                }
            }

            // When a series-linked item was part recorded or failed, the record-once button sends
            // a RecordSeriesCommand; for example, a linked item whose episode failed books the
            // series again.
            if (canRecordOnce(time)) {
                final PvrItem item = source.getPvrItem();
                boolean isPartRecordedOrFailed = false;
                if (item != null) {
                    isPartRecordedOrFailed = item.isSeriesLinked() && item.isPartRecordedOrFailed();
                }
                final ProgrammeInfo programmeInfo = new ProgrammeInfo(source);
                final BoxCommand recordOnceCommand = isPartRecordedOrFailed ?
                        new RecordSeriesCommand(source.getEventId(), programmeInfo) :
                        new RecordOnceCommand(source.getEventId(), programmeInfo);
                options.add(new ServiceAction(pvrService, ButtonType.RECORDINGS, R.string.more_options_record_once_button_title_sky_q,
                        recordOnceCommand,
                        buttonData.holder));
            }

            // Unlink is offered for any non-deleted series-linked item, whatever way the link was
            // made.
            final PvrItem pvrItem = source.getPvrItem();
            boolean wasSeriesAutoLinked = false;
            if (null != pvrItem) {
                if (!pvrItem.isDeleted() && pvrItem.isSeriesLinked()) {
                    //Just in case it was actually auto linked
                    wasSeriesAutoLinked = true;
                }
            }
            if (wasSeriesAutoLinked) {
                options.add(new ServiceAction(pvrService, ButtonType.RECORDINGS,
                        R.string.more_options_series_unlink_button_title,
                        new SeriesUnlinkCommand(source.getPvrId()),
                        buttonData.holder
                ));
            }

            final PvrItem item1 = source.getPvrItem();
            // The item is read again inside, and the null check keeps getPvrItemCancelAction from
            // returning null into the list.
            final boolean canCancelRecordingOfPvrItem = null != item1 && item1.canCancelRecord();
            if (canCancelRecordingOfPvrItem) {
                final PvrItem item = source.getPvrItem();
                if (null != item) {
                    options.add(getPvrItemCancelAction(item));
                }
            }

            // Items marked keep get a DeleteRecordingAction; others get a plain delete
            // ServiceAction. Both use the item's PVR id.
            if (source.isDeletable()) {
                final PvrItem item = source.getPvrItem();
                if (item != null) {
                    if (item.isKeep()) {
                        options.add(new DeleteRecordingAction(pvrService, ButtonType.DELETE,
                                new DeleteCommand(item.getPvrID()), buttonData.holder));
                    } else {
                        options.add(new ServiceAction(pvrService, ButtonType.DELETE,
                                R.string.more_options_delete_button_title,
                                new DeleteCommand(item.getPvrID()),
                                buttonData.holder
                        ));
                    }
                }
            }
        }
    }

    @Nullable
    private ActionButton getPvrItemCancelAction(final PvrItem item) {
        // Returns null only for a null item; a scheduled item has its booking removed with
        // DeleteCommand, and any other item gets CancelRecordingCommand.
        ActionButton action = null;
        if (item != null) {
            if (item.isScheduled()) {
                action = new ServiceAction(pvrService, ButtonType.CANCEL,
                        R.string.more_options_cancel_recording_button_title,
                        new DeleteCommand(item.getPvrID()),
                        buttonData.holder
                );
            } else {
                action = new ServiceAction(pvrService, ButtonType.CANCEL,
                        R.string.more_options_cancel_recording_button_title,
                        new CancelRecordingCommand(item.getPvrID()),
                        buttonData.holder
                );
            }
        }
        return action;
    }

    final boolean isPvrEnabled() {
        // Global bookmarking is the switch for the resume and watch-from-start buttons.
        return userConfig.mFeaturesConfiguration.globalBookmarkingEnabled;
    }

    /**
     * Strict comparison: 10 returns false and 11 returns true. It is static so the factory can
     * test download bookmarks too.
     */
    static boolean isPastStartThreshold(final long bookmarkInSeconds) {
        //greater than ten seconds into the programme
        return bookmarkInSeconds > 10;
    }

    /**
     * True when a download item exists, is an OTT download, and its status string parses to FAILED
     * or BOOKING_FAILED.
     */
    private boolean isSideloadNotFailed() {
        final DownloadItem downloadItem = source.getDownloadItem();
        return downloadItem != null
                && (SideloadState.valueFromAnyString(downloadItem.status) == SideloadState.FAILED
                || SideloadState.valueFromAnyString(downloadItem.status) == SideloadState.BOOKING_FAILED)
                && downloadItem.isOttDownload();
    }

    final boolean isPlayable(final long time) {
        // A null or empty URL makes the item unplayable at any time.
        return !Strings.isNullOrEmpty(source.getPlaybackUrl()) && source.isAvailableAt(time);
    }

    /**
     * Needs a recordable linear item, no booking in progress and a time before the end; with an
     * end time of 1000, 999 passes and 1000 fails.
     */
    private boolean canRecordOnce(final long time) {
        if (!source.isVod() && source.isRecordable()) {
            final PvrItem item = source.getPvrItem();
            final boolean isBooked = item != null && (item.isScheduled() || item.isRecording());
            if (!isBooked && time < source.getEndTime()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for a series-recordable linear source outside Italy that isn't already linked and whose
     * end time is still ahead.
     */
    private boolean canRecordSeries(final long time) {
        final PvrItem item = source.getPvrItem();
        boolean isSeriesLinked = false;
        boolean isSeriesRecordingAvailable = false;
        if (item != null) {
            isSeriesLinked = item.isSeriesLinked();
            isSeriesRecordingAvailable = item.isSeriesLinkable() &&
                    !TerritoryChecks.isItalianTerritory(territoryStorage.getTerritory());
        }
        final boolean hasEpgReference = source.isSeriesRecordable()
                && !TerritoryChecks.isItalianTerritory(territoryStorage.getTerritory());
        final boolean availableForRecording = !source.isVod() && time < source.getEndTime();
        return hasEpgReference && !isSeriesLinked && availableForRecording;
    }

    /**
     * Each quality check needs a VOD source, no PvrItem and a non-empty id for that quality.
     */
    private boolean canDownloadHd() {
        return source.isVod() && source.getPvrItem() == null && !isEmpty(source.getHdDownloadId());
    }

    private boolean canDownloadSd() {
        return source.isVod() && source.getPvrItem() == null && !isEmpty(source.getSdDownloadId());
    }

    private boolean canDownload3d() {
        return source.isVod() && source.getPvrItem() == null && !isEmpty(source.get3dDownloadId());
    }

    /**
     * Needs a downloadable, non-linear item that is flagged both ready for download and ready for
     * retry.
     */
    private boolean canRetryDownload() {
        boolean isDownloadable = false;
        final PvrItem pvrItem = source.getPvrItem();
        if (pvrItem != null) {
            final boolean availableForDownload = pvrItem.isDownloadable() && !pvrItem.isLinear();
            final boolean readyForDownload = pvrItem.isReadyForDownload();
            final boolean readyForRetry = pvrItem.isReadyForRetry();
            isDownloadable = availableForDownload
                    && readyForDownload
                    && readyForRetry;
        }
        return isDownloadable;
    }

    /**
     * A null state counts as not active.
     */
    private boolean isDownloadActive() {
        final SideloadState sideloadState = source.getSideloadState();
        boolean isActive = false;
        if (sideloadState != null) {
            isActive = sideloadState.isBooking(sideloadState)
                    || sideloadState.isQueued(sideloadState)
                    || sideloadState.isDownloading(sideloadState)
                    || sideloadState.isPaused(sideloadState);
        }
        return isActive;
    }

    /**
     * A null state counts as not finished.
     */
    private boolean isDownloadFinished() {
        final SideloadState sideloadState = source.getSideloadState();
        boolean isFinished = false;
        if (sideloadState != null) {
            isFinished = sideloadState.isFailed(sideloadState)
                    || sideloadState.isBookingFailed(sideloadState)
                    || sideloadState.isCompleted(sideloadState);
        }
        return isFinished;
    }

    /**
     * Treats null and a zero-length string the same; whitespace counts as content.
     */
    private static boolean isEmpty(final String value) {
        return null == value || value.length() == 0;
    }

}

/*
 * Builds the ActionButton objects used for programme and download options. Each create method
 * wraps one concrete action class and supplies it with the collaborators that class's constructor
 * needs. The constructor stores those collaborators once, so callers pass only per-item data such
 * as a download, an asset id, playback params or branding. Every button built here gets the same
 * ActionHolder. Download requests go to a RemoteRecordButtonFactory that the constructor builds
 * from that holder and the LoginPresenter.
 */
package com.welravel.uma.app.buttons;

import com.welravel.skyq.R;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.buttons.actions.ActionButton;
import com.welravel.uma.app.buttons.actions.ActionHolder;
import com.welravel.uma.app.buttons.actions.BrandedButton;
import com.welravel.uma.app.buttons.actions.ButtonType;
import com.welravel.uma.app.buttons.actions.DialogHost;
import com.welravel.uma.app.buttons.actions.LoginWatchAction;
import com.welravel.uma.app.buttons.actions.OttDownloadAction;
import com.welravel.uma.app.buttons.actions.PlayButton;
import com.welravel.uma.app.buttons.actions.RemoteRecordButtonFactory;
import com.welravel.uma.app.buttons.actions.ServiceAction;
import com.welravel.uma.app.buttons.actions.SideloadPlayButton;
import com.welravel.uma.app.buttons.actions.UhdPlayButton;
import com.welravel.uma.app.buttons.actions.WatchOnlineButton;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.common.branding.ApplicationBranding;
import com.welravel.uma.app.download.DownloadItem;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.login.ByteCount;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.login.LoginView;
import com.welravel.uma.app.login.PlaybackLauncher;
import com.welravel.uma.app.video.PositionResolver;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.ProgrammeInfo;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.tvservices.TvServicesManager;
import com.welravel.uma.playback.Session;
import com.welravel.uma.services.commands.CommandConsumer;
import com.welravel.uma.services.commands.PlayPvrCommand;
import com.welravel.uma.services.commands.PlayServiceCommand;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;
import com.welravel.uma.utils.dialog.ActionCallback;

public final class ButtonFactory {
    /**
     * The shared ActionHolder. It is passed to every button this factory creates, including those
     * built by actionFactory.
     */
    public final ActionHolder holder;

    public final AppFeatures appFeatures;
    public final CalendarProvider downloader;
    public final DateFormatter tracker;
    public final ByteCount loginHelper;
    /**
     * Not final, so it can be reassigned after construction. Buttons created afterwards get the
     * new reference; buttons already built keep the one they were given.
     */
    public UmaSpsLibrary pinChecker;
    public final ConfigurationProvider appState;
    public final GenreManager playbackState;
    public final AdobeAnalyticsManager analytics;
    public final DiskSpace resources;
    public final BuildInfo config;
    public final LoginPresenter loginState;
    public DialogHost listener;
    /**
     * Not injected: the constructor creates it from holder and loginState, so remote-record
     * buttons share the same holder as the rest.
     */
    public final RemoteRecordButtonFactory actionFactory;
    public final CrashReporter dialogs;
    public final PvrCache pvrRepository;
    public final PlaybackLauncher loginFlow;
    public final VideoPlaybackLauncher playerLauncher;

    //used for buttons for sideloaded content
    public final Session deviceInfo;
    public final PositionResolver playbackHelper;

    /**
     * Several parameters are stored under different field names: downloadManager becomes
     * downloader, behaviourTracker becomes tracker, pinHelper becomes loginHelper and
     * brandingState becomes config. Read the assignments below before renaming anything.
     */
    public ButtonFactory(final AppFeatures appFeatures,
                         final CalendarProvider downloadManager,
                         final DateFormatter behaviourTracker,
                         final ByteCount pinHelper,
                         final UmaSpsLibrary pinChecker,
                         final ConfigurationProvider appState,
                         final VideoPlaybackLauncher playerLauncher,
                         final GenreManager playbackState,
                         final AdobeAnalyticsManager analytics,
                         final DiskSpace resources,
                         final ActionHolder holder,
                         final BuildInfo brandingState,
                         final DialogHost listener,
                         final LoginPresenter loginState,
                         final CrashReporter dialogs,
                         final PvrCache pvrRepository,
                         final PlaybackLauncher loginFlow,
                         final Session deviceInfo,
                         final PositionResolver playbackHelper) {

        this.appFeatures = appFeatures;
        this.downloader = downloadManager;
        this.tracker = behaviourTracker;
        this.loginHelper = pinHelper;
        this.pinChecker = pinChecker;
        this.appState = appState;
        this.playbackState = playbackState;
        this.playerLauncher = playerLauncher;
        this.analytics = analytics;
        this.resources = resources;
        this.holder = holder;
        this.config = brandingState;
        this.loginState = loginState;
        this.listener = listener;
        // Built last among the injected values it uses, because it needs holder and loginState,
        // both of which are plain constructor arguments.
        this.actionFactory = new RemoteRecordButtonFactory(holder, loginState);
        this.dialogs = dialogs;
        this.pvrRepository = pvrRepository;
        this.loginFlow = loginFlow;
        this.deviceInfo = deviceInfo;
        this.playbackHelper = playbackHelper;
    }

    /**
     * Takes the login package's DownloadItem, not the download package's DownloadItem used by
     * createPlayButton. The caller picks the title resource, and the resulting button has type
     * WATCH.
     */
    public ActionButton createLoginWatchAction(com.welravel.uma.app.login.DownloadItem download,
                                                  final int titleRes) {
        return new LoginWatchAction(titleRes, appFeatures, downloader, download, loginHelper, pinChecker,
                appState, playbackState, analytics, resources, holder, config, loginFlow, playerLauncher);
    }

    /**
     * Always uses the play title. localContent goes to SideloadPlayButton unchanged. tracker,
     * deviceInfo and playbackHelper are passed only to sideload play buttons.
     */
    public ActionButton createPlayButton(DownloadItem download, final ActionCallback callback, boolean localContent)
    {
        return new SideloadPlayButton(R.string.more_options_play_button_title, download,
                callback, localContent, tracker, playbackState, holder, pinChecker, deviceInfo,
                playbackHelper);
    }

    /**
     * OttDownloadAction's constructor writes assetId into downloadRequest.pvrId, so the
     * ProgrammeInfo the caller passes in is modified by this call.
     */
    public ActionButton createRetryDownloadAction(String assetId, ProgrammeInfo downloadRequest) {

        return new OttDownloadAction(R.string.more_options_retry_download_button_title, appFeatures,
                downloader, assetId, downloadRequest, loginHelper, pinChecker, appState,
                playbackState, analytics, resources, holder, config, loginFlow, playerLauncher);
    }

    /**
     * Wraps a PlayPvrCommand for the asset in a WATCH-type PlayButton. The command gets the crash
     * reporter, PVR cache and player launcher held by this factory.
     */
    public ActionButton createWatchByIdAction(CommandConsumer item, final String assetId) {
        return new PlayButton(item, ButtonType.WATCH, new PlayPvrCommand(assetId, false,
                dialogs, pvrRepository, playerLauncher), holder);
    }

    /**
     * Builds a UhdPlayButton from the shared holder only; no other collaborator is passed.
     */
    public ActionButton createNoOpAction() {
        return new UhdPlayButton(holder);
    }

    /**
     * The branding object is handed straight to BrandedButton along with the shared holder.
     */
    public ActionButton createBrandingAction(ApplicationBranding branding) {
        return new BrandedButton(branding, holder);
    }

    /**
     * This overload has no callback. Unlike the login and download actions, WatchOnlineButton
     * receives no analytics manager.
     */
    public ActionButton createWatchOnlineAction(final UmaPlaybackParams params) {
        return new WatchOnlineButton(appFeatures, downloader, params, loginHelper, pinChecker,
                appState, playbackState, resources, holder, config, loginFlow, playerLauncher);
    }

    /**
     * Same as the overload above, but the caller's ActionCallback is inserted between params and
     * loginHelper.
     */
    public ActionButton createWatchOnlineAction(final UmaPlaybackParams params,
                                                final ActionCallback callback) {
        return new WatchOnlineButton(appFeatures, downloader, params, callback, loginHelper, pinChecker,
                appState, playbackState, resources, holder, config, loginFlow, playerLauncher);
    }

    /**
     * When executed, the ServiceAction hands this PlayServiceCommand to item.onCommandReady. It
     * uses the play title and type WATCH.
     */
    public ActionButton createWatchParamsAction(CommandConsumer item, final UmaPlaybackParams params) {
        return new ServiceAction(item, ButtonType.WATCH,
                R.string.more_options_play_button_title, new PlayServiceCommand(params), holder);
    }

    /**
     * Delegates to actionFactory. Note that the call passes tvServices before boxId, the reverse
     * of this method's parameter order.
     */
    public ActionButton createDownloadsAction(final int titleRes,
                                              final String boxId,
                                              final TvServicesManager tvServices,
                                              LoginView loginView,
                                              final ApplicationBranding branding) {

        return actionFactory.createDownloadsRequestor(titleRes, tvServices, boxId, branding, loginView);
    }
}

/*
 * Coordinates OTT playback and download requests. The playback and download entry points check the
 * shared ActionTracker, start the video controller and hand a ConfirmationCallback to the
 * LoginPresenter. On confirmation, that callback starts an action and sends a request whose
 * ResultCallback finishes the work. Linear playback uses LinearPlaybackStarter and
 * LinearPlaybackCallback, VOD playback uses VodPlaybackStarter and VodPlaybackCallback, and
 * downloads use VodDownloadStarter, VodDownloadCallback and DownloadReadyListener; these helpers
 * read this handler's package-private fields and call startAction, completeAction and
 * forwardCredentials. The showErrorPopup flag limits error popups to one per request, and spinner
 * visibility is driven by posted ProgressVisibility events.
 */
package com.welravel.uma.app.login;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.welravel.activation.OttActivationDataProvider;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.ar.bookmarksync.BookmarkSyncTask;
import com.welravel.uma.app.boxcontrol.EthanBoxSession.ActiveCheck;
import com.welravel.uma.app.buttons.actions.DialogHost;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.events.ErrorEvent;
import com.welravel.uma.app.events.ErrorEvent.ErrorType;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.errors.ErrorLogger;
import com.welravel.uma.app.login.action.ActionTracker;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.parentalcontrol.view.RestrictionView;
import com.welravel.uma.app.progress.ProgressVisibility;
import com.welravel.uma.app.progress.ProgressVisibility.ProgressVisibilityMode;
import com.welravel.uma.app.search.SearchContext;
import com.welravel.uma.app.search.SearchContext.SearchContextBuilder;
import com.welravel.uma.app.sideload.ConfirmationCallback;
import com.welravel.uma.app.sps.SpsLibraryApi;
import com.welravel.uma.app.video.LinearPlaybackController;
import com.welravel.uma.app.video.PositionResolver;
import com.welravel.uma.app.video.UmaPlaybackParams;
import com.welravel.uma.app.video.VideoPlaybackLauncher;
import com.welravel.uma.contentprovider.ContentResolverRepository;
import com.welravel.uma.ethan.api.client.CallFailedException;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;
import com.welravel.uma.ethan.api.waystowatch.OttWayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchResult;
import com.welravel.uma.playback.Session;
import com.welravel.uma.utils.DiskSpace;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;
import com.sky.sps.facade.ResultCallback;

import java.util.ArrayList;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class handles OTT related actions such as linear and VOD playback
 * and downloads found through Ways to Watch.
 */
public final class OttActionHandler implements PlaybackLauncher {
    final DialogHost activityHolder;
    final SpsLibraryApi contentCache;
    final ContentResolverRepository contentProvider;
    final boolean allowAnyStorage;
    private final AppFeatures appFeatures;
    final RestrictionView downloadItem;
    final CalendarProvider clock;
    private final SearchContextBuilder searchContextBuilder;
    final LinearPlaybackController videoPlayer;
    /**
     * Its bytes field, divided by 8, gives the bytes per second used by hasEnoughSpace; it is also
     * passed into each DownloadItem built from Ways to Watch.
     */
    final ByteCount playbackConfig;
    final ConfigurationProvider sessionProvider;
    private final Session playerSession;
    final GenreManager playbackContext;
    private final DiskSpace networkUtils;
    final PinPrompt downloadNotifier;
    final BuildInfo appState;
    /**
     * Not final. showSigninPrompt gives it a new mapper on every playback request, and init and
     * login are called on it again for each request.
     */
    LoginPresenter signInDialogs;
    /**
     * Counter advanced only by startAction, and only when the tracker accepts the next id.
     */
    private long actionId;
    final PositionResolver playerCallbacks;
    final ActionTracker actionTracker;
    private BookmarkSyncTask waysToWatchStore;
    final Context context;
    /**
     * Set to true at the start of each request and cleared after the first error popup, so later
     * failures of the same request show no second popup; VodDownloadCallback also reads and clears
     * it.
     */
    boolean showErrorPopup;

    public OttActionHandler(final Context context,
                            final ContentResolverRepository contentProvider,
                            final AppFeatures appFeatures,
                            final SpsLibraryApi contentCache,
                            final DialogHost activityHolder,
                            final RestrictionView downloadItem,
                            final CalendarProvider clock,
                            final ByteCount playbackConfig,
                            final ConfigurationProvider sessionProvider,
                            final Session playerSession,
                            final GenreManager playbackContext,
                            final SearchContextBuilder searchContextBuilder,
                            final DiskSpace networkUtils,
                            final PinPrompt downloadNotifier,
                            final BuildInfo appState,
                            final LinearPlaybackController videoPlayer,
                            final LoginPresenter signInDialogs,
                            final PositionResolver playerCallbacks,
                            final ActionTracker actionTracker,
                            final BookmarkSyncTask waysToWatchStore,
                            final boolean allowAnyStorage) {

        this.context = context;
        this.activityHolder = activityHolder;
        this.contentProvider = contentProvider;
        this.contentCache = contentCache;
        this.appFeatures = appFeatures;
        this.downloadItem = downloadItem;
        this.clock = clock;
        this.searchContextBuilder = searchContextBuilder;
        this.videoPlayer = videoPlayer;
        this.playbackConfig = playbackConfig;
        this.sessionProvider = sessionProvider;
        this.playerSession = playerSession;
        this.playbackContext = playbackContext;
        this.networkUtils = networkUtils;
        this.downloadNotifier = downloadNotifier;
        this.appState = appState;
        this.signInDialogs = signInDialogs;
        actionId = 0;
        this.playerCallbacks = playerCallbacks;
        this.actionTracker = actionTracker;
        this.waysToWatchStore = waysToWatchStore;
        this.allowAnyStorage = allowAnyStorage;
    }

    /**
     * Always returns -1, whether the request is ignored as pending or started. The real action id
     * is taken later, in LinearPlaybackStarter, once sign-in is confirmed.
     */
    @Override
    public long playWithParams(@NonNull final UmaPlaybackParams urlParams,
                               final ActiveCheck dtgControlRequired,
                               final ActionCallback playbackCallback,
                               final VideoPlaybackLauncher playerCallback) {

        final int videoActionId = -1;
        // While an action is pending the request is ignored entirely; the controller is not
        // started and no prompt is shown.
        if (!actionTracker.isPending()) {
            videoPlayer.startPlayback();
            final ConfirmationCallback playerStarter = new LinearPlaybackStarter(this, urlParams, dtgControlRequired, playerCallback, playbackCallback);
            showSigninPrompt(playbackCallback, playerStarter);
            String.format(Locale.UK, "Starting watch linear online action with actionId %d", videoActionId);
        }
        return videoActionId;
    }

    /**
     * Returns -1 if an action is pending; otherwise returns the id from startAction, even when the
     * device is offline and the action is completed at once.
     */
    @Override
    public long playFromWaysToWatch(@NonNull final WaysToWatchClient wtwClient,
                                    @NonNull final String programmeUuid,
                                    final PlaybackErrorListener errorListener) {
        if (actionTracker.isPending()) {
            return -1;
        }
        videoPlayer.startPlayback();
        // The action is started before the request so that both Retrofit callbacks can tell,
        // through isCompleted, whether the action has already ended.
        final long requestActionId = startAction();

        final Callback<WaysToWatchResult> callback = new Callback<WaysToWatchResult>() {
            @Override
            public void onResponse(@NonNull final Call<WaysToWatchResult> call, @NonNull final Response<WaysToWatchResult> response) {
                // A response that arrives after the action was completed elsewhere is dropped
                // without touching the spinner or the listener.
                if (actionTracker.isCompleted()) {
                    return;
                }
                // The action is completed before the body is examined; a download started below
                // opens its own action later, in VodDownloadStarter, once sign-in is confirmed.
                completeAction();

                if (response.isSuccessful() && response.body() != null) {

                    final WaysToWatchResult result = response.body();
                    String.format("getWaysToWatch success: %s", result.toString());
                    final long now = clock.currentEpochSeconds();
                    boolean foundWayToWatch = false;

                    // Only the first programme that has an OTT download available at the current
                    // epoch second is used, whether or not it fits. With programmes A (none), B
                    // (too large) and C (fits), B produces the not-enough-space error and C is
                    // never tried.
                    if (result.programmes != null && !result.programmes.isEmpty()) {
                        for (WaysToWatchProgramme programme : result.programmes) {
                            final OttWayToWatch ottItem = programme.getAvailableOttDownload(now, allowAnyStorage);
                            if (ottItem != null) {
                                if (hasEnoughSpace(ottItem.duration)) {
                                    final DownloadItem downloadItem = new DownloadItem(programme, ottItem, playbackConfig);
                                    startDownloadWithToken(downloadItem);
                                    foundWayToWatch = true;
                                } else {
                                    if (errorListener != null) {
                                        errorListener.onDownloadOttError(R.string.download_ott_error_not_enough_space);
                                    }
                                    // Marked as found even when space is short, so the
                                    // no-way-to-watch error is not shown on top of the space
                                    // error.
                                    foundWayToWatch = true;
                                }
                                break;
                            }
                        }
                    }

                    if (!foundWayToWatch && errorListener != null) {
                        errorListener.onDownloadOttError(R.string.download_ott_error_no_ott_way_to_watch);
                    }
                    hideSpinnerWithDelay();
                } else {
                    // An unsuccessful response or an empty body counts as the service being
                    // unavailable, and the popup is shown only if none was shown yet for this
                    // request.
                    if (errorListener != null && showErrorPopup) {
                        errorListener.onDownloadOttError(R.string.download_ott_error_ways_to_watch_unavailable);
                        showErrorPopup = false;
                    }
                    hideSpinnerWithDelay();
                }
                String.format(Locale.UK, "Completed and removed actionId %d", requestActionId);
            }

            @Override
            public void onFailure(@NonNull final Call<WaysToWatchResult> call, @NonNull final Throwable t) {
                if (actionTracker.isCompleted()) {
                    return;
                }
                // The failure is logged and reported, and the action is completed here as well, so
                // a late response later in the same action is ignored.
                final CallFailedException error = new CallFailedException(call, t);
                ErrorLogger.logError(error);
                String.format("getWaysToWatch failure: %s", error.getMessage());
                if (errorListener != null && showErrorPopup) {
                    errorListener.onDownloadOttError(R.string.download_ott_error_ways_to_watch_unavailable);
                    showErrorPopup = false;
                }
                hideSpinnerWithDelay();
                completeAction();
                String.format(Locale.UK, "Failed and removed actionId %d", requestActionId);
            }
        };

        // When offline no request is sent: the action is completed at once, the spinner is never
        // shown and the not-connected error goes to the listener.
        if (appFeatures.isConnected()) {
            showSpinner();
            String.format("Requesting Ott WayToWatch for download: %s", programmeUuid);

            final SearchContext searchContext = searchContextBuilder.build();
            final ArrayList<String> mediaTypeList = new ArrayList<>();
            mediaTypeList.add("ott");
            // Reset before the request is queued, so the first failure of this request can show a
            // popup.
            showErrorPopup = true;

            // Besides the search context fields, the request fixes the version "v1", the type
            // "programme", the programme uuid and a media type list holding only "ott".
            wtwClient.getWaysToWatch("v1", searchContext.query, searchContext.section, searchContext.pageIndex, searchContext.pageSize, searchContext.apiVersion, "programme", programmeUuid, mediaTypeList)
                    .enqueue(callback);
        } else {
            completeAction();
            if (errorListener != null) {
                errorListener.onDownloadOttError(R.string.download_ott_error_not_connected);
            }
        }
        String.format(Locale.UK, "Starting programme OTT download action with actionId %d", requestActionId);
        return requestActionId;
    }

    /**
     * Downloads the specified downloadItem.
     */
    @Override
    public long play(final DownloadItem download, final PlaybackErrorListener errorListener) {
        // Returns -1 and starts no action itself; the action begins in VodDownloadStarter once
        // sign-in is confirmed.
        if (actionTracker.isPending()) {
            return -1;
        }
        videoPlayer.startPlayback();
        final int videoActionId = -1;
        showErrorPopup = true;
        if (download != null) {
            // The duration is in seconds. Lack of space is reported as a posted ErrorEvent, not
            // through errorListener.
            if (hasEnoughSpace(download.duration)) {
                startDownloadWithToken(download);
                String.format(Locale.UK, "Starting VOD OTT download action with actionId %d", videoActionId);
            } else {
                UmaApplicationBase.postEvent(new ErrorEvent(ErrorType.DOWNLOAD_NOT_ENOUGH_DEVICE_SPACE));
            }
        } else if (errorListener != null) {
            errorListener.onDownloadOttError(R.string.download_ott_error_ways_to_watch_unavailable);
        }
        return videoActionId;
    }

    @Override
    public long playWithBoxControl(final DownloadItem download, final PlaybackErrorListener errorListener, final ActiveCheck dtgControlRequired,
                                   VideoPlaybackLauncher playerCallback) {
        // Delegates with a null ActionCallback, so no completion handler reaches the controller.
        return playWithBoxControlAndOptions(download, errorListener, dtgControlRequired, null, playerCallback);
    }

    @Override
    public long playWithBoxControlAndOptions(final DownloadItem download, final PlaybackErrorListener errorListener, final ActiveCheck dtgControlRequired, final ActionCallback playbackCallback, final VideoPlaybackLauncher playerCallback) {
        if (actionTracker.isPending()) {
            return -1;
        }
        videoPlayer.startPlayback();
        final int videoActionId = -1;
        showErrorPopup = true;
        if (download != null) {
            // This builds the chain. On confirmation, VodPlaybackStarter starts an action and asks
            // the controller to play, and the response is delivered to VodPlaybackCallback.
            final ResultCallback playbackStarter = new VodPlaybackCallback(this, dtgControlRequired, download, playerCallback);
            final ConfirmationCallback tokenRequester = new VodPlaybackStarter(this, download, playbackStarter, playbackCallback);
            // The presenter gets no ActionCallback on this path; the caller's callback travels
            // through VodPlaybackStarter to the controller instead.
            showSigninPrompt(null, tokenRequester);
            // Runs right after the prompt is shown, without waiting for the sign-in outcome.
            waysToWatchStore.execute(download);
            String.format(Locale.UK, "Starting VOD OTT playback action with actionId %d", videoActionId);
        } else if (errorListener != null) {
            errorListener.onDownloadOttError(R.string.download_ott_error_ways_to_watch_unavailable);
        }
        return videoActionId;
    }

    /**
     * Shows the SignIn prompt.
     * @param playbackCallback the callback to receive events arising from functions within the playback system.
     * @param tokenRequester the helper class to kickoff the token request that will resume playback.
     */
    private void showSigninPrompt(@Nullable final ActionCallback playbackCallback, @NonNull final ConfirmationCallback tokenRequester) {

        // The mapper is replaced on each call, before init and login use the presenter.
        signInDialogs.mapper = new OvpIdMapper();
        // The message resource is the one shown when sign-in is required before watching.
        signInDialogs.init(tokenRequester, playbackCallback, R.string.error_login_signing_required_to_watch);
        // login receives the current logged-in state from the SPS library wrapper, which decides
        // whether the prompt is needed.
        signInDialogs.login(contentCache.isLoggedIn());
    }

    /**
     * Passes the given values to the OttActivationDataProvider when the player services
     * have not been activated yet.
     */
    final void forwardCredentials(@NonNull final String customerId, @NonNull final String serial) {

        // Credentials are applied only when the player implements OttActivationDataProvider and
        // playback has not started; in every other case the values are ignored and playback is not
        // resumed.
        final ActivationRequester moniker = playerSession.getPlayerHolder().player;
        if (moniker instanceof OttActivationDataProvider) {
            if (!playerSession.getPlaybackListener().isStarted()) {
                final OttActivationDataProvider nui = (OttActivationDataProvider) moniker;
                nui.setCredentials(customerId, serial);
                playerSession.getPlaybackListener().resumePlayback();
            }
        }
    }

    /**
     * Shows the progress dialog spinner.
     */
    static void showSpinner() {

        // Static and event-based, so the helper callbacks can show the spinner without holding a
        // reference to this handler.
        UmaApplicationBase.postEvent(new ProgressVisibility(ProgressVisibilityMode.SHOW));
    }

    /**
     * Dismisses the progress dialog spinner.
     */
    static void hideSpinnerWithDelay() {

        // Posts HIDE_WITH_DELAY rather than an immediate hide.
        UmaApplicationBase.postEvent(new ProgressVisibility(ProgressVisibilityMode.HIDE_WITH_DELAY));
    }

    /**
     * Shows the sign-in prompt, which then requests a download token for the downloadItem.
     * @param downloadItem the downloadItem.
     */
    final void startDownloadWithToken(final DownloadItem downloadItem) {

        final ResultCallback callback = new VodDownloadCallback(this, downloadItem);
        final ConfirmationCallback starter = new VodDownloadStarter(this, downloadItem, callback);
        final int errorMessage = R.string.error_login_signin_required_to_download;
        // Unlike showSigninPrompt, this does not replace the presenter's mapper, so the one set by
        // the last playback request stays in place.
        signInDialogs.init(starter, null, errorMessage);
        signInDialogs.login(contentCache.isLoggedIn());
    }

    /**
     * Checks whether the free storage of this device is sufficient to accommodate the downloadItem.
     * @param seconds the duration of the downloadItem in seconds.
     * @return True if there is enough storage space, false otherwise.
     */
    final boolean hasEnoughSpace(long seconds) {

        // Example: bytes of 8,000,000 gives 1,000,000 bytes per second, so a 3,600-second item
        // needs 3,600,000,000 free bytes. The integer division drops any remainder below 8.
        final long bitrate = playbackConfig.bytes / 8;
        final long totalBytes = seconds * bitrate;
        return DiskSpace.hasEnoughFreeSpace(totalBytes);
    }

    /**
     * Sets the current activity.
     * @param activity the current activity.
     */
    public final void setActivity(@NonNull final android.support.v4.app.FragmentManager activity) {

        // The FragmentManager is stored on the DialogHost, which is used for the restriction
        // dialog shown in DownloadReadyListener.
        activityHolder.fragmentManager = activity;
    }

    final long startAction() {

        // The id advances only if the tracker accepts it. If start throws IllegalStateException,
        // the previous id is returned unchanged. With actionId 3, a successful start(4) returns 4,
        // and a rejected one returns 3.
        try {
            final long nextActionId = actionId + 1;
            actionTracker.start(nextActionId);
            actionId = nextActionId;
        } catch (IllegalStateException ex) {
            String.format(Locale.UK, "Cannot start video action, %1$s", ex.getMessage());
        }
        return actionId;
    }

    final void completeAction() {

        // An IllegalStateException from the tracker is caught and not passed on, so callers on
        // several paths may call this after the action has already ended.
        try {
            actionTracker.complete();
            String.format(Locale.UK, "Completed action: %1$d", actionId);
        } catch (IllegalStateException ex) {
            String.format(Locale.UK, "Action cannot be completed, %1$s", ex.getMessage());
        }
    }
}

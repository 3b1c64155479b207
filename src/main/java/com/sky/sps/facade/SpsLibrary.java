package com.sky.sps.facade;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import com.welravel.sps.R;
import com.sky.sps.api.OttTokenState;
import com.sky.sps.api.PendingCallQueue;
import com.sky.sps.api.RetrofitCall;
import com.sky.sps.api.SpsLoginController;
import com.sky.sps.api.SpsServices;
import com.sky.sps.api.account.ParentalControlResponse;
import com.sky.sps.api.account.UserDetailsResponse;
import com.sky.sps.api.bookmark.BookmarkRequest;
import com.sky.sps.api.bookmark.BookmarksResponse;
import com.sky.sps.api.device.RegisterDeviceRequest;
import com.sky.sps.api.download.DownloadStatusFilter;
import com.sky.sps.api.download.batch.BatchUpdateItem;
import com.sky.sps.api.download.batch.BatchUpdateRequest;
import com.sky.sps.api.download.batch.BatchUpdateResponse;
import com.sky.sps.api.download.cancel.CancelDownloadRequest;
import com.sky.sps.api.download.cancel.CancelDownloadResponse;
import com.sky.sps.api.download.list.DownloadsResponse;
import com.sky.sps.api.download.token.DownloadTokenRequest;
import com.sky.sps.api.download.token.DownloadTokenResponse;
import com.sky.sps.api.heartbeat.HeartbeatConfig;
import com.sky.sps.api.heartbeat.HeartbeatException;
import com.sky.sps.api.heartbeat.HeartbeatPlayEvents;
import com.sky.sps.api.heartbeat.PlayerPositionProvider;
import com.sky.sps.api.heartbeat.StopHeartbeatRequest;
import com.sky.sps.api.heartbeat.scheduler.HeartbeatScheduler;
import com.sky.sps.api.heartbeat.scheduler.StopHeartbeatCallback;
import com.sky.sps.api.play.live.LiveTokenRequest;
import com.sky.sps.api.play.live.LiveTokenResponse;
import com.sky.sps.api.play.payload.DeviceType;
import com.sky.sps.api.play.payload.Platform;
import com.sky.sps.api.play.payload.ProtectionType;
import com.sky.sps.api.play.payload.SpsBasePlayEvents;
import com.sky.sps.api.play.vod.VodTokenRequest;
import com.sky.sps.api.play.vod.VodTokenResponse;
import com.sky.sps.api.recent.RecentlyWatchedResponse;
import com.sky.sps.api.stream.PlaybackType;
import com.sky.sps.api.stream.init.InitTokenResponse;
import com.sky.sps.api.device.DeviceInfo;
import com.sky.sps.environment.Environment;
import com.sky.sps.error.SpsError;
import com.sky.sps.error.SpsException;
import com.sky.sps.network.callback.LogoutCallback;
import com.sky.sps.network.callback.ParentalControlCallback;
import com.sky.sps.network.error.ErrorBodyParser;
import com.sky.sps.storage.Storage;
import com.sky.sps.token.TokenKey;
import com.sky.sps.token.TokenStorage;
import com.sky.sps.util.AsyncLogger;
import com.sky.sps.util.Clock;
import com.sky.sps.util.PinEncoder;
import com.sky.sps.util.PinHasher;
import com.sky.sps.util.PinValidator;
import com.sky.sps.util.RequestParamsBuilder;
import com.sky.sps.util.Strings;
import com.sky.time.TimeProvider;
import com.sky.time.TimeProviders;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Facade over the SPS services that the player uses. Network calls are queued on the login
 * controller and report back through a ResultCallback; the token and PIN helpers read local
 * storage synchronously.
 */
public final class SpsLibrary implements SpsApi {

    /**
     * This is not assigned anywhere in this class. getInstance() throws until something outside
     * sets it.
     */
    public static SpsLibrary instance;
    public Storage settings;
    public Environment environment;
    public final DeviceInfo serviceFactory;
    public final Operator brand;
    public final TokenStorage tokenStorage;
    public final TimeProvider eventTracker;
    public final TelephonyManager telephonyManager;
    public HeartbeatConfig heartbeatSettings;
    public SpsLoginController authState;
    public SpsServices apiServices;
    public final DefaultSettings flags;
    public File cacheDir;

	private final AppId keyProvider;
    private final Clock clock;
    private final Resources resources;
    private final PinValidator pinValidator;
	private HeartbeatScheduler heartbeatProcess;

    private RequestParamsBuilder requestParams;

    /**
     * The constructor does not set authState, apiServices or heartbeatSettings. Every network
     * method dereferences apiServices, so that field must be assigned before any request is made.
     * deleteAllTokens also checks authState and throws if it is null.
     */
    public SpsLibrary(final PlayerConfig bundle) {
        AsyncLogger.LOGGER.log("SpsLibrary initialised.");

        settings = bundle.session;
        environment = bundle.storage;
        keyProvider = environment.getConfig();
        flags = new DefaultSettings();

        // An already-initialised TimeProviders instance is reused as it is. In that case
        // bundle.timeoutMs only takes effect when this call creates the provider.
        eventTracker = TimeProviders.isInitialized() ? TimeProviders.getInstance() : TimeProviders.create(bundle.context, bundle.timeoutMs);

        tokenStorage = new TokenStorage(settings, keyProvider);
        serviceFactory = new DeviceInfo(bundle);
        brand = bundle.listener;
        clock = new Clock(eventTracker);
        telephonyManager = (TelephonyManager) bundle.context.getSystemService(Context.TELEPHONY_SERVICE);
        resources = bundle.context.getResources();


        // The device type sent with PIN handling comes from the tablet check, so the same account
        // produces TABLET or MOBILE depending on the hardware.
        pinValidator = new PinValidator(
                settings,
                serviceFactory.isTablet() ? DeviceType.TABLET : DeviceType.MOBILE,
                Platform.ANDROID,
                new PinHasher(),
                new PinEncoder(),
                resources);

        requestParams = new RequestParamsBuilder(flags);
        cacheDir = bundle.context.getCacheDir();
    }

    /**
     * Throws SpsException rather than returning null, so callers never need a null check.
     */
    public static SpsApi getInstance() {
        if (instance == null) {
            throw new SpsException("SPS Library was not initialized properly");
        }
        return instance;
    }

    @Override
    public final DefaultSettings getFlags() {
        return this.flags;
    }

    @Override
    public final void requestLiveToken(final String channelId, final String protectionInfo, final ResultCallback<LiveTokenResponse> callback) {
        this.fetchLiveToken(channelId, false, protectionInfo, callback);
    }

    @Override
    public final void requestLiveTokenForChannel(final String channelName, final ResultCallback<LiveTokenResponse> callback) {
        this.fetchLiveToken(channelName, true, null, callback);
    }

    private void fetchLiveToken(final String channelOrVideoAssetId, final boolean viewingByChannel,
                              final String protectionInfo, final ResultCallback<LiveTokenResponse> callback) {

        AsyncLogger.LOGGER.log("getLiveToken");

        LiveTokenRequest startPayload = new LiveTokenRequest(
                this.requestParams.buildEntries(PlaybackType.LINEAR),
                this.requestParams.buildSummary(),
                channelOrVideoAssetId,
                protectionInfo);

        // viewingByChannel tells the service whether the id is a channel id (true) or a video
        // asset id (false).
        this.apiServices.requestLiveToken(viewingByChannel, startPayload, callback);
    }

    @Override
    public final void requestLiveTokenForRestart(
            final String channelOrVideoAssetId, final String programId, final ResultCallback<LiveTokenResponse> callback) {

        AsyncLogger.LOGGER.log("getLiveTokenForRestart");

        // Restart requests always go through the channel route, because true is passed below
        // whatever id is given.
        LiveTokenRequest startPayload = new LiveTokenRequest(
                this.requestParams.buildEntries(PlaybackType.LINEAR),
                this.requestParams.buildSummary(),
                channelOrVideoAssetId,
                programId,
                (byte) 0);

        this.apiServices.requestLiveToken(true, startPayload, callback);
    }

    @Override
    public final void requestVodTokenWithProfile(
            final String videoAssetIdParam, final String lastPlayerStatePos, final ResultCallback<VodTokenResponse> callback) {

        this.requestVodToken(videoAssetIdParam, false, lastPlayerStatePos, callback);
    }

    @Override
    public final void requestVodToken(final String videoAssetIdParam, final ResultCallback<VodTokenResponse> callback) {
        this.requestVodToken(videoAssetIdParam, true, null, callback);
    }

    /**
     * Retrieves a token required by onDemand player.
     *
     * @param videoAssetId       video id to be used in request for onDemand token
     * @param usePlayerProfile   flag sent along with the onDemand token request
     * @param lastPlayerPosition last player position, may be null
     * @param callback           callback to notify about token readiness
     */
    private void requestVodToken(
            final String videoAssetId, final boolean usePlayerProfile,
            final String lastPlayerPosition, final ResultCallback<VodTokenResponse> callback) {

        AsyncLogger.LOGGER.log("getVodToken");

        VodTokenRequest contentPayload = new VodTokenRequest(
                videoAssetId,
                this.requestParams.buildEntries(PlaybackType.VOD),
                this.requestParams.buildSummary(),
                lastPlayerPosition);

        SpsServices services = this.apiServices;
        // Queued on the login controller rather than executed directly, so the call waits on the
        // OTT token state that the controller tracks.
        services.loginController.enqueue(new RetrofitCall(services.playService.getVodToken(usePlayerProfile, contentPayload), callback));
    }

    @Override
    public final void requestDownloadToken(final String assetId, final ResultCallback<DownloadTokenResponse> callback) {
        AsyncLogger.LOGGER.log("getDownloadToken");
        DownloadTokenRequest bookingRequest = new DownloadTokenRequest(assetId, requestParams.buildEntries(PlaybackType.DOWNLOAD));
        SpsServices services = this.apiServices;
        services.loginController.enqueue(new RetrofitCall(services.downloadService.initDownload(bookingRequest), callback));
    }

    /**
     * This method schedules the heartbeat process telling the position of the player.
     * It only runs when heartbeats are enabled in the flags.
     *
     * @param sessionInfo    play events of the current session
     * @param positionSource defines the current position of the player
     * @param actionCallback listener of the heartbeat process
     * @throws HeartbeatException if a heartbeat process was already scheduled and not stopped
     */
    @Override
    public final void scheduleHeartbeat(final SpsBasePlayEvents sessionInfo,
										final PlayerPositionProvider positionSource,
										final HeartbeatListener actionCallback) throws HeartbeatException {


        AsyncLogger.LOGGER.log("scheduleHeartbeatProcess");

        // When this flag is false the method does nothing. It does not throw, even if it is called
        // repeatedly without stopHeartbeat.
        if (this.flags.adsEnabled) {
            // Only one heartbeat may run at a time; stopHeartbeat clears this field to allow the
            // next one.
            if (this.heartbeatProcess != null) {
                throw new HeartbeatException("Schedule HeartBeat was called again without calling stopHeartBeat");
            }

            heartbeatProcess = new HeartbeatScheduler(
                    this.heartbeatSettings,
                    positionSource,
                    actionCallback);

            // playbackEvents must be set before schedule(), because stopHeartbeat later reads the
            // stop URL from it.
            HeartbeatPlayEvents playEvents = new HeartbeatPlayEvents(sessionInfo);
            HeartbeatScheduler scheduler = heartbeatProcess;
            scheduler.playbackEvents = playEvents;
            scheduler.schedule();
        }
    }

	/**
     * This method stops the heartbeat process calling the api
     *
     * @see #scheduleHeartbeat(SpsBasePlayEvents, PlayerPositionProvider, HeartbeatListener)
     */
    @Override
    public final void stopHeartbeat() {
        AsyncLogger.LOGGER.log("stopHeartbeatProcess");

        // If nothing is scheduled or the flag is off, this is a no-op and no callback fires.
        if ((this.heartbeatProcess != null) && this.flags.adsEnabled) {
            HeartbeatScheduler scheduler = this.heartbeatProcess;
            HeartbeatConfig config = scheduler.config;
            String stopUrl = scheduler.playbackEvents.heartbeat.stopUrl;
            // The position is truncated to whole seconds, for example 90,999 ms becomes 90.
            long positionSeconds = TimeUnit.MILLISECONDS.toSeconds(scheduler.positionSource.getPositionMillis());
            ResultCallback stopCallback = new StopHeartbeatCallback(scheduler);
            // With heartbeats disabled in the config, the callback gets a null result straight
            // away and no request is sent.
            if (config.enabled) {
                if (Strings.isNotEmpty(stopUrl)) {
                    StopHeartbeatRequest stopRequest = new StopHeartbeatRequest(positionSeconds);
                    SpsServices services = config.services;
                    services.loginController.enqueue(new RetrofitCall(services.heartbeatService.stopHeartbeat(stopUrl, stopRequest), stopCallback));
                } else {
                    // An empty or missing stop URL is reported as the NO_HEARTBEAT_STOP_URL error
                    // instead of sending a request.
                    stopCallback.onResult(SpsError.create("NO_HEARTBEAT_STOP_URL"));
                }
            } else {
                stopCallback.onResult((Object) null);
            }
            // The scheduler is cancelled and released on every path, before the stop request
            // completes. This means a new heartbeat can be scheduled without waiting for the
            // server's reply.
            scheduler.cancel();
            this.heartbeatProcess = null;
        }
    }

    @Override
    public final void batchUpdateDownloads(List<String> assetIds, DownloadState status,
            final ResultCallback<BatchUpdateResponse> callback) {
        AsyncLogger.LOGGER.log("doBatchUpdate");
        // Every asset gets the same status. An empty list still sends a request, with no items.
        List<BatchUpdateItem> statuses = new ArrayList<>();
        for (String assetId : assetIds) {
            statuses.add(new BatchUpdateItem(assetId, status));
        }
        BatchUpdateRequest transactions = new BatchUpdateRequest(statuses);
        SpsServices services = this.apiServices;
        services.loginController.enqueue(new RetrofitCall(services.downloadService.batchUpdateDownloads(transactions), callback));
    }

    @Override
    public final void saveWebAuthToken(final String webToken) {
        AsyncLogger.LOGGER.log("saveWebAuthToken");

        TokenStorage storage = this.tokenStorage;
        // The OTT token is cleared first, so after this call no OTT token from earlier remains
        // alongside the new web token.
        storage.clearOttToken();
        storage.setToken(TokenKey.WEB_TOKEN, webToken);
    }

    @Override
    public final String getWebAuthToken() {
        AsyncLogger.LOGGER.log("getWebAuthToken");

        return this.tokenStorage.getToken(TokenKey.WEB_TOKEN);
    }

    @Override
    public final void saveDeviceId(final String id) {
        AsyncLogger.LOGGER.log("saveDeviceId id=" + id);

        tokenStorage.storage.save(TokenKey.CLIENT_DEVICE_ID, id);
    }

    @Override
    public final String getDeviceId() {
        String newId = tokenStorage.storage.load(TokenKey.CLIENT_DEVICE_ID);
        AsyncLogger.LOGGER.log("getDeviceId returns id=" + newId);
        return newId;
    }

    @Override
    public final void deleteAllTokens() {

        AsyncLogger.LOGGER.log("deleteAllTokens");

        // setClientParams must have been called first; this is the only method that needs
        // authState.
        if (this.authState == null) {
            throw new SpsException("Method setClientParams was not called.");
        }
        SpsServices services = this.apiServices;
        LogoutCallback logoutCallback = new LogoutCallback(this.authState);
        SpsLoginController loginController = services.loginController;
        RetrofitCall logoutCall = new RetrofitCall<>(services.accountService.logout(), logoutCallback);
        // Logout is only sent while the OTT token state is OK; in any other state nothing is
        // queued and no callback fires. When it is sent, the pending queue is emptied first, so
        // the logout replaces every request still waiting.
        if (loginController.tokenProvider.getState() == OttTokenState.OK) {
            PendingCallQueue pendingCalls = loginController.pendingCalls;
            pendingCalls.clear();
            pendingCalls.add(logoutCall);
        }
    }

    @Override
    public final boolean isAuthTokenAvailable() {

        AsyncLogger.LOGGER.log("isAuthTokenAvailable");

        return this.tokenStorage.hasToken(TokenKey.WEB_TOKEN);
    }

    @Override
    public final boolean validatePin(final String pinCandidate) {

        AsyncLogger.LOGGER.log("validatePin");

        PinValidator validator = this.pinValidator;
        String storedPin = validator.storage.read(TokenKey.OFFLINE_PIN);
        boolean valid = false;
        // Returns false if either the candidate or the stored value is null, or if hashing fails.
        // Otherwise it compares the hash of the candidate with the stored value, so the stored PIN
        // must be kept in hashed form.
        if (pinCandidate != null && storedPin != null) {
            String hashedPin = validator.hashPin(pinCandidate);
            if (hashedPin != null) {
                valid = storedPin.equals(hashedPin);
            }
        }
        return valid;
    }

    @Override
    public final boolean isPinRequired(final String videoRatingOrChannelRating) {
        // Ratings in the mandatory list always need a PIN, whatever level is stored.
        boolean required = true;

        AsyncLogger.LOGGER.log("isPinRequired");

        PinValidator validator = this.pinValidator;
        if (!Arrays.asList(validator.resources.getStringArray(R.array.sps_pin_mandatory)).contains(videoRatingOrChannelRating)) {
            // ratings are ordered; a PIN is needed from the stored level upwards
            List pinValues = Arrays.asList(validator.resources.getStringArray(R.array.sps_pin_values));
            String pinLevel = validator.storage.read(TokenKey.OFFLINE_PIN_LEVEL);
            // With no stored PIN level, or a level that is not in the list, no PIN is needed.
            if (pinLevel == null) {
                return false;
            }
            int levelIndex = pinValues.indexOf(pinLevel);
            if (levelIndex == -1) {
                return false;
            }
            int ratingIndex = pinValues.indexOf(videoRatingOrChannelRating);
            // Level index 0 means no PIN is ever needed. Ratings missing from the list are also
            // treated as not needing a PIN. For example, with values [A, B, C, D] and level C
            // (index 2): D and C need a PIN, B does not.
            if (levelIndex == 0 || ratingIndex == -1 || ratingIndex < levelIndex) {
                required = false;
            }
        }
        return required;
    }

    @Override
    public final boolean isPinSetUp() {

        AsyncLogger.LOGGER.log("isPinSetUp");

        String pinSetUp = this.pinValidator.storage.read(TokenKey.OFFLINE_PIN_SET_UP);
        // An empty stored value counts as not set up.
        return pinSetUp != null && !pinSetUp.isEmpty();
    }

    @Override
    public final void notifyDownloadCancelled(final String assetId,
            final ResultCallback<CancelDownloadResponse> callback) {
        AsyncLogger.LOGGER.log("notifyDownloadCancelled");
        CancelDownloadRequest cancelledPurchase = new CancelDownloadRequest();
        SpsServices services = this.apiServices;
        services.loginController.enqueue(new RetrofitCall(services.downloadService.notifyCanceledDownload(assetId, cancelledPurchase), callback));
    }

    @Override
    public final void registerDevice(final ResultCallback<Object> callback) {
        AsyncLogger.LOGGER.log("registerDevice");

        // With the flag off, registration is skipped and the callback receives null synchronously,
        // on the caller's thread.
        if (this.flags.adsEnabled) {
            RegisterDeviceRequest deviceInfo = new RegisterDeviceRequest();
            SpsServices services = this.apiServices;
            services.loginController.enqueue(new RetrofitCall(services.deviceService.registerDevice(deviceInfo), callback));
        } else {
            callback.onResult((Object) null);
        }
    }

    @Override
    public final void getDownloadInitToken(final ProtectionType protectionEnabled, ResultCallback<InitTokenResponse> callback) {
        AsyncLogger.LOGGER.log("getDownloadInitToken");
        SpsServices services = this.apiServices;
        services.loginController.enqueue(new RetrofitCall(services.downloadService.getInitDownloadToken(protectionEnabled), callback));
    }

    @Override
    public final void getDownloads(final DownloadStatusFilter downloadStatus, final Integer page, ResultCallback<DownloadsResponse> callback) {
        AsyncLogger.LOGGER.log("getDownloads");
        SpsServices services = this.apiServices;
        // page may be null and is passed through as it is.
        services.loginController.enqueue(new RetrofitCall(services.downloadService.getDownloads(downloadStatus, page), callback));

    }

    @Override
    public final void updateParentalControlInfo(ResultCallback<ParentalControlResponse> callback) {
        AsyncLogger.LOGGER.log("updateParentalControlInfo");

        SpsServices services = this.apiServices;
        ParentalControlCallback parentalControlCallback = new ParentalControlCallback(
                this.tokenStorage, callback
        );
        services.loginController.enqueue(new RetrofitCall(services.accountService.getParentalControl(), parentalControlCallback));
    }

    @Override
    public final void getUserDetails(ResultCallback<UserDetailsResponse> callback) {
        AsyncLogger.LOGGER.log("getUserDetails");
        SpsServices services = this.apiServices;
        services.loginController.enqueue(new RetrofitCall(services.accountService.getUserDetails(), callback));
    }

    @Override
    public final void getRecentlyWatched(ResultCallback<RecentlyWatchedResponse> callback) {
        AsyncLogger.LOGGER.log("getRecentlyWatched");
        SpsServices services = this.apiServices;
        // The number of recently watched items is fixed at 50 per request.
        Integer limit = 50;
        services.loginController.enqueue(new RetrofitCall(services.recentlyWatchedService.getRecentlyWatched(limit), callback));
    }

	@Override
	public final BookmarksResponse getAllBookmarksSync(final Long sinceMilliseconds) throws IllegalStateException, IOException {
		AsyncLogger.LOGGER.log("getAllBookmarksSync");
		SpsServices services = this.apiServices;
		SpsLoginController loginController = services.loginController;
		// RetrofitCall is used here only to hold the call; there is no callback because the result
		// is returned directly.
		RetrofitCall bookmarksCall = new RetrofitCall<>(services.bookmarkReadService.getAllBookmarks(null, null, sinceMilliseconds), null);
		// The login controller is bypassed, so this fails at once with IllegalStateException
		// instead of waiting for a token that is not ready.
		OttTokenState state = loginController.tokenProvider.getState();
		if (!OttTokenState.OK.equals(state)) {
			String stateName = state != null ? state.toString() : "Unknown";
			throw new IllegalStateException("Ott token not available, can't perform the request. State=" + stateName);
		}
		// This is a blocking execute on the calling thread. On Android it must not run on the main
		// thread.
		Response response = bookmarksCall.call.execute();
		if (!response.isSuccessful()) {
			// A non-2xx reply is turned into IllegalStateException carrying the parsed error body.
			// The return value may still be null if a successful reply has no body.
			throw new IllegalStateException(ErrorBodyParser.parse(response.errorBody()));
		}
		return (BookmarksResponse) response.body();
	}

    @Override
    public final void createBookmark(final String programCrid,
                                     final Integer bookmarkPositionSeconds,
                                     final String licenceId,
                                     final ResultCallback<Object> callback) {

        AsyncLogger.LOGGER.log("createBookmark");

        SpsServices services = this.apiServices;
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe.
        // Locale.US keeps the digits ASCII, and UTC matches the literal 'Z'. For example, 0 ms
        // gives 1970-01-01T00:00:00Z.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentDate = dateFormat.format(
                new Date(this.clock.timeProvider.currentTimeMillis()));

        BookmarkRequest bookmark = new BookmarkRequest(bookmarkPositionSeconds, licenceId, currentDate);
        Call call = services.bookmarkWriteService.createBookmark(programCrid, bookmark);
        services.loginController.enqueue(new RetrofitCall(call, callback));
    }
}

/*
 * Implements the player-facing API by building a request payload, pairing the service call with
 * the caller's callback in a RetrofitCall, and handing it to the login controller, which runs it
 * under its login handling. The constructor wires storage, the token store, the time source, the
 * signer and the payload factory from a PlayerConfig. apiServices, authState and heartbeatSettings
 * are public fields that are set from outside, and the network methods dereference them. One
 * heartbeat scheduler is held between scheduleHeartbeat and stopHeartbeat. The PIN checks are
 * local: they compare against values held in storage and ordered resource arrays, without any
 * request.
 */
package com.sky.sps.facade;

import android.content.Context;
import android.content.res.Resources;
import android.telephony.TelephonyManager;

import com.welravel.sps.R;
import com.sky.sps.api.LoginState;
import com.sky.sps.api.PendingCallQueue;
import com.sky.sps.api.RetrofitCall;
import com.sky.sps.api.SpsLoginController;
import com.sky.sps.api.SpsServices;
import com.sky.sps.api.auth.PinSettings;
import com.sky.sps.api.auth.UserProfile;
import com.sky.sps.api.bookmark.BookmarkUpdate;
import com.sky.sps.api.bookmark.BookmarkList;
import com.sky.sps.api.purchase.PurchaseStatus;
import com.sky.sps.api.purchase.request.TransactionStatus;
import com.sky.sps.api.purchase.request.PurchaseTransactions;
import com.sky.sps.api.purchase.request.ConfirmedTransactions;
import com.sky.sps.api.purchase.cancel.CancelledPurchase;
import com.sky.sps.api.purchase.cancel.CancelledPurchaseStub;
import com.sky.sps.api.purchase.deleted.DeletedPurchases;
import com.sky.sps.api.purchase.booking.BookingRequest;
import com.sky.sps.api.purchase.booking.RatedBooking;
import com.sky.sps.api.heartbeat.HeartbeatConfig;
import com.sky.sps.api.heartbeat.HeartbeatException;
import com.sky.sps.api.heartbeat.HeartbeatSettings;
import com.sky.sps.api.heartbeat.HeartbeatIntervalProvider;
import com.sky.sps.api.heartbeat.StreamPositionUpdate;
import com.sky.sps.api.heartbeat.scheduler.HeartbeatScheduler;
import com.sky.sps.api.heartbeat.scheduler.NoOpResultCallback;
import com.sky.sps.api.play.service.StartPlayPayload;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.sky.sps.api.play.payload.DeviceType;
import com.sky.sps.api.play.payload.Platform;
import com.sky.sps.api.play.payload.ProtectionType;
import com.sky.sps.api.play.payload.SpsBasePlayEvents;
import com.sky.sps.api.play.payload.SpsStopHeartbeatPayload;
import com.sky.sps.api.play.content.ContentPlayPayload;
import com.sky.sps.api.play.content.PlaybackReportRequest;
import com.sky.sps.api.viewing.ViewingsResponse;
import com.sky.sps.api.asset.AssetType;
import com.sky.sps.api.asset.endpoint.LicenceRequest;
import com.sky.sps.api.device.DeviceInfo;
import com.sky.sps.config.ClientConfig;
import com.sky.sps.session.SessionStore;
import com.sky.sps.result.ResponseParser;
import com.sky.sps.result.ApiException;
import com.sky.sps.network.callback.LogoutCallback;
import com.sky.sps.network.callback.OfflinePinCallback;
import com.sky.sps.network.http.HttpUtils;
import com.sky.sps.storage.Storage;
import com.sky.sps.token.TokenKey;
import com.sky.sps.token.TokenStore;
import com.sky.sps.util.AsyncLogger;
import com.sky.sps.util.ConfigWrapper;
import com.sky.sps.util.Constants;
import com.sky.sps.util.InstanceHolder;
import com.sky.sps.util.Signer;
import com.sky.sps.util.PayloadFactory;
import com.sky.sps.util.StringUtils;
import com.sky.time.Clock;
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
 * Most collaborators are public fields, so code outside the class can read or replace them.
 * getInstance returns a value only once instance has been assigned.
 */
public final class SpsLibrary implements SpsApi {

    /**
     * Singleton read by getInstance, which throws ApiException while this is null.
     */
    public static SpsLibrary instance;
    public Storage settings;
    public SessionStore environment;
    public final ClientConfig serviceFactory;
    public final Operator brand;
    public final TokenStore tokenStorage;
    public final Clock eventTracker;
    public final TelephonyManager telephonyManager;
    /**
     * Handed unchanged to each HeartbeatScheduler created in scheduleHeartbeat.
     */
    public HeartbeatConfig heartbeatSettings;
    /**
     * deleteAllTokens throws ApiException while this is null; otherwise it is handed to the
     * LogoutCallback.
     */
    public SpsLoginController authState;
    /**
     * Source of the login controller and every service used below; each request method reads it
     * without a null check.
     */
    public SpsServices apiServices;
    /**
     * Created once in the constructor and returned by getFlags; adsEnabled gates heartbeat
     * scheduling, heartbeat stopping and device registration.
     */
    public final DefaultSettings flags;
    public File cacheDir;

	private final AppId keyProvider;
    /**
     * Wraps eventTracker; createBookmark reads the current time through it.
     */
    private final ConfigWrapper clock;
    private final Resources resources;
    /**
     * Gives the PIN methods their storage and resources, and hashes candidate PINs for
     * validatePin.
     */
    private final Signer pinValidator;
	/**
	 * Non-null only between a scheduleHeartbeat and the matching stopHeartbeat; a second schedule
	 * in that window throws HeartbeatException.
	 */
	private HeartbeatScheduler heartbeatProcess;

    /**
     * Builds the entries and summary parts shared by the live, VOD and download payloads.
     */
    private PayloadFactory requestParams;

    /**
     * Fields are built in dependency order: tokenStorage needs settings and keyProvider, clock
     * needs eventTracker, and the signer needs serviceFactory to choose its device type.
     */
    public SpsLibrary(final PlayerConfig bundle) {
        AsyncLogger.LOGGER.log("SpsLibrary initialised.");

        settings = bundle.session;
        environment = bundle.storage;
        keyProvider = environment.getConfig();
        flags = new DefaultSettings();

        // Reuses the process-wide time provider when one exists; otherwise it creates one from the
        // bundle's context and timeout, so building a second library does not create a second
        // provider.
        eventTracker = TimeProviders.isInitialized() ? TimeProviders.getInstance() : TimeProviders.create(bundle.context, bundle.timeoutMs);

        tokenStorage = new TokenStore(settings, keyProvider);
        serviceFactory = new ClientConfig(bundle);
        brand = bundle.listener;
        clock = new ConfigWrapper(eventTracker);
        telephonyManager = (TelephonyManager) bundle.context.getSystemService(Context.TELEPHONY_SERVICE);
        resources = bundle.context.getResources();


        // Device type follows serviceFactory.isTablet(), so serviceFactory must be assigned before
        // this call.
        pinValidator = new Signer(
                settings,
                serviceFactory.isTablet() ? DeviceType.TABLET : DeviceType.MOBILE,
                Platform.ANDROID,
                new InstanceHolder(),
                new Constants(),
                resources);

        // Receives the same flags instance that getFlags returns.
        requestParams = new PayloadFactory(flags);
        cacheDir = bundle.context.getCacheDir();
    }

    /**
     * Throws ApiException rather than returning null, so callers never need a null check.
     */
    public static SpsApi getInstance() {
        if (instance == null) {
            throw new ApiException("SPS Library was not initialized properly");
        }
        return instance;
    }

    @Override
    public final DefaultSettings getFlags() {
        return this.flags;
    }

    @Override
    public final void requestLiveToken(final String channelId, final String protectionInfo, final ResultCallback<PlayEventsRequest> callback) {
        // Sends viewingByChannel false and forwards the second argument as protectionInfo.
        this.fetchLiveToken(channelId, false, protectionInfo, callback);
    }

    @Override
    public final void requestLiveTokenForChannel(final String channelName, final ResultCallback<PlayEventsRequest> callback) {
        // Channel variant: viewingByChannel is true and no protection info is sent.
        this.fetchLiveToken(channelName, true, null, callback);
    }

    /**
     * Builds a LINEAR start payload from the shared entries and summary plus the id and the
     * optional protection info; apiServices.requestLiveToken receives viewingByChannel to choose
     * its request.
     */
    private void fetchLiveToken(final String channelOrVideoAssetId, final boolean viewingByChannel,
                              final String protectionInfo, final ResultCallback<PlayEventsRequest> callback) {

        AsyncLogger.LOGGER.log("getLiveToken");

        StartPlayPayload startPayload = new StartPlayPayload(
                this.requestParams.buildEntries(AssetType.LINEAR),
                this.requestParams.buildSummary(),
                channelOrVideoAssetId,
                protectionInfo);

        this.apiServices.requestLiveToken(viewingByChannel, startPayload, callback);
    }

    @Override
    public final void requestLiveTokenForRestart(
            final String channelOrVideoAssetId, final String programId, final ResultCallback<PlayEventsRequest> callback) {

        AsyncLogger.LOGGER.log("getLiveTokenForRestart");

        // Restart uses the five-argument payload constructor, with the program id and a trailing
        // zero byte, and always sends viewingByChannel true.
        StartPlayPayload startPayload = new StartPlayPayload(
                this.requestParams.buildEntries(AssetType.LINEAR),
                this.requestParams.buildSummary(),
                channelOrVideoAssetId,
                programId,
                (byte) 0);

        this.apiServices.requestLiveToken(true, startPayload, callback);
    }

    @Override
    public final void requestVodTokenWithProfile(
            final String videoAssetIdParam, final String lastPlayerStatePos, final ResultCallback<PlaybackReportRequest> callback) {

        // The profile variant sends usePlayerProfile false together with the last position, while
        // the plain variant below sends true and no position.
        this.requestVodToken(videoAssetIdParam, false, lastPlayerStatePos, callback);
    }

    @Override
    public final void requestVodToken(final String videoAssetIdParam, final ResultCallback<PlaybackReportRequest> callback) {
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
            final String lastPlayerPosition, final ResultCallback<PlaybackReportRequest> callback) {

        AsyncLogger.LOGGER.log("getVodToken");

        // VOD payload: the asset id, VOD entries, the summary and the optional last position,
        // which may be null.
        ContentPlayPayload contentPayload = new ContentPlayPayload(
                videoAssetId,
                this.requestParams.buildEntries(AssetType.VOD),
                this.requestParams.buildSummary(),
                lastPlayerPosition);

        SpsServices services = this.apiServices;
        // The play service call is not run here; the login controller receives it inside a
        // RetrofitCall with the callback and runs it under its login handling.
        services.loginController.login(new RetrofitCall(services.playService.getVodToken(usePlayerProfile, contentPayload), callback));
    }

    @Override
    public final void requestDownloadToken(final String assetId, final ResultCallback<RatedBooking> callback) {
        AsyncLogger.LOGGER.log("getDownloadToken");
        // The booking request carries DOWNLOAD entries alongside the asset id.
        BookingRequest bookingRequest = new BookingRequest(assetId, requestParams.buildEntries(AssetType.DOWNLOAD));
        SpsServices services = this.apiServices;
        services.loginController.login(new RetrofitCall(services.downloadService.initDownload(bookingRequest), callback));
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
										final HeartbeatIntervalProvider positionSource,
										final ActionCallback actionCallback) throws HeartbeatException {


        AsyncLogger.LOGGER.log("scheduleHeartbeatProcess");

        // When flags.adsEnabled is false the method does nothing: it throws nothing and starts no
        // heartbeat.
        if (this.flags.adsEnabled) {
            // Only one scheduler may exist at a time; stopHeartbeat clears the field so that a new
            // schedule can follow.
            if (this.heartbeatProcess != null) {
                throw new HeartbeatException("Schedule HeartBeat was called again without calling stopHeartBeat");
            }

            heartbeatProcess = new HeartbeatScheduler(
                    this.heartbeatSettings,
                    positionSource,
                    actionCallback);

            // The session events are attached to the scheduler before schedule() starts it, and
            // stopHeartbeat later reads its stop URL from these same settings.
            HeartbeatSettings playEvents = new HeartbeatSettings(sessionInfo);
            HeartbeatScheduler scheduler = heartbeatProcess;
            scheduler.settings = playEvents;
            scheduler.schedule();
        }
    }

	/**
     * This method stops the heartbeat process calling the api
     *
     * @see #scheduleHeartbeat(SpsBasePlayEvents, HeartbeatIntervalProvider, ActionCallback)
     */
    @Override
    public final void stopHeartbeat() {
        AsyncLogger.LOGGER.log("stopHeartbeatProcess");

        // Does nothing when no scheduler exists or flags.adsEnabled is false; in the second case
        // the field keeps its scheduler.
        if ((this.heartbeatProcess != null) && this.flags.adsEnabled) {
            HeartbeatScheduler scheduler = this.heartbeatProcess;
            HeartbeatConfig config = scheduler.heartbeatConfig;
            SpsStopHeartbeatPayload stop = scheduler.settings.payload.stop;
            // The stop URL comes from the session's stop payload and is null when that payload is
            // absent.
            String stopUrl = stop != null ? stop.url : null;
            // Position is converted to whole seconds with truncation, e.g. 90,500 ms becomes 90.
            long positionSeconds = TimeUnit.MILLISECONDS.toSeconds(scheduler.positionSource.getPositionMillis());
            ResultCallback stopCallback = new NoOpResultCallback(scheduler);
            // Three outcomes: with heartbeats enabled and a stop URL the stop request is sent;
            // with heartbeats enabled and no URL the callback gets a NO_HEARTBEAT_STOP_URL error;
            // with heartbeats disabled it gets a null result.
            if (config.heartbeatEnabled) {
                if (StringUtils.isNotEmpty(stopUrl)) {
                    StreamPositionUpdate stopRequest = new StreamPositionUpdate(positionSeconds);
                    SpsServices services = config.player;
                    services.loginController.login(new RetrofitCall(services.heartbeatService.stopHeartbeat(stopUrl, stopRequest), stopCallback));
                } else {
                    stopCallback.onError(ResponseParser.error("NO_HEARTBEAT_STOP_URL"));
                }
            } else {
                stopCallback.onResult((Object) null);
            }
            // Pending work is cancelled and the field is cleared in every branch, even while the
            // stop request is still in flight.
            scheduler.cancelPending();
            this.heartbeatProcess = null;
        }
    }

    @Override
    public final void batchUpdateDownloads(List<String> assetIds, DeletionStatus status,
            final ResultCallback<ConfirmedTransactions> callback) {
        AsyncLogger.LOGGER.log("doBatchUpdate");
        // One TransactionStatus per asset id, all with the same status; duplicate ids are sent as
        // given, and an empty list produces an empty batch.
        List<TransactionStatus> statuses = new ArrayList<>();
        for (String assetId : assetIds) {
            statuses.add(new TransactionStatus(assetId, status));
        }
        PurchaseTransactions transactions = new PurchaseTransactions(statuses);
        SpsServices services = this.apiServices;
        services.loginController.login(new RetrofitCall(services.downloadService.batchUpdateDownloads(transactions), callback));
    }

    @Override
    public final void saveWebAuthToken(final String webToken) {
        AsyncLogger.LOGGER.log("saveWebAuthToken");

        TokenStore storage = this.tokenStorage;
        // The OTT token is cleared before the new web token is stored, so no token obtained under
        // the previous web token stays alongside it.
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

        // Writes straight to the token store's underlying storage under CLIENT_DEVICE_ID, not
        // through setToken.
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

        // authState is needed for the LogoutCallback built below.
        if (this.authState == null) {
            throw new ApiException("Method setClientParams was not called.");
        }
        SpsServices services = this.apiServices;
        LogoutCallback logoutCallback = new LogoutCallback(this.authState);
        SpsLoginController loginController = services.loginController;
        RetrofitCall logoutCall = new RetrofitCall<>(services.authService.logout(), logoutCallback);
        // Logout is sent only when login state resolves to OK: pending calls are dropped first,
        // then logout runs. In any other state this method sends nothing.
        if (loginController.stateHolder.resolveState() == LoginState.OK) {
            PendingCallQueue pendingCalls = loginController.callQueue;
            pendingCalls.clear();
            pendingCalls.execute(logoutCall);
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

        Signer validator = this.pinValidator;
        // The stored value is compared with the hash of the candidate. A null candidate, a missing
        // stored value or a null hash all give false.
        String storedPin = validator.storage.serialize(TokenKey.OFFLINE_PIN);
        boolean valid = false;
        if (pinCandidate != null && storedPin != null) {
            String hashedPin = validator.computeHash(pinCandidate);
            if (hashedPin != null) {
                valid = storedPin.equals(hashedPin);
            }
        }
        return valid;
    }

    @Override
    public final boolean isPinRequired(final String videoRatingOrChannelRating) {
        // Defaults to true, so any rating listed in sps_pin_mandatory always needs a PIN. Example
        // for other ratings: with the stored level at index 2, a rating at index 3 gives true, and
        // a rating at index 1 gives false.
        boolean required = true;

        AsyncLogger.LOGGER.log("isPinRequired");

        Signer validator = this.pinValidator;
        if (!Arrays.asList(validator.resources.getStringArray(R.array.sps_pin_mandatory)).contains(videoRatingOrChannelRating)) {
            // ratings are ordered; a PIN is needed from the stored level upwards
            List pinValues = Arrays.asList(validator.resources.getStringArray(R.array.sps_pin_values));
            String pinLevel = validator.storage.serialize(TokenKey.OFFLINE_PIN_LEVEL);
            // With no stored level, or a level missing from the ordered list, no PIN is needed and
            // the method returns early.
            if (pinLevel == null) {
                return false;
            }
            int levelIndex = pinValues.indexOf(pinLevel);
            if (levelIndex == -1) {
                return false;
            }
            int ratingIndex = pinValues.indexOf(videoRatingOrChannelRating);
            // A level at index 0 means no listed rating needs a PIN, and a rating missing from the
            // list is treated as not needing one.
            if (levelIndex == 0 || ratingIndex == -1 || ratingIndex < levelIndex) {
                required = false;
            }
        }
        return required;
    }

    @Override
    public final boolean isPinSetUp() {

        AsyncLogger.LOGGER.log("isPinSetUp");

        String pinSetUp = this.pinValidator.storage.serialize(TokenKey.OFFLINE_PIN_SET_UP);
        // Any non-empty stored marker counts as set up; null or empty counts as not set up.
        return pinSetUp != null && !pinSetUp.isEmpty();
    }

    @Override
    public final void notifyDownloadCancelled(final String assetId,
            final ResultCallback<CancelledPurchaseStub> callback) {
        AsyncLogger.LOGGER.log("notifyDownloadCancelled");
        // Sent as a freshly constructed CancelledPurchase; only the asset id varies between calls.
        CancelledPurchase cancelledPurchase = new CancelledPurchase();
        SpsServices services = this.apiServices;
        services.loginController.login(new RetrofitCall(services.downloadService.notifyCanceledDownload(assetId, cancelledPurchase), callback));
    }

    @Override
    public final void registerDevice(final ResultCallback<Object> callback) {
        AsyncLogger.LOGGER.log("registerDevice");

        // When flags.adsEnabled is false the callback gets a null result at once and no request is
        // made.
        if (this.flags.adsEnabled) {
            DeviceInfo deviceInfo = new DeviceInfo();
            SpsServices services = this.apiServices;
            services.loginController.login(new RetrofitCall(services.registerDeviceService.registerDevice(deviceInfo), callback));
        } else {
            callback.onResult((Object) null);
        }
    }

    @Override
    public final void getDownloadInitToken(final ProtectionType protectionEnabled, ResultCallback<LicenceRequest> callback) {
        AsyncLogger.LOGGER.log("getDownloadInitToken");
        SpsServices services = this.apiServices;
        services.loginController.login(new RetrofitCall(services.downloadService.getInitDownloadToken(protectionEnabled), callback));
    }

    @Override
    public final void getDownloads(final PurchaseStatus downloadStatus, final Integer page, ResultCallback<DeletedPurchases> callback) {
        AsyncLogger.LOGGER.log("getDownloads");
        SpsServices services = this.apiServices;
        services.loginController.login(new RetrofitCall(services.downloadService.getDownloads(downloadStatus, page), callback));

    }

    @Override
    public final void updateParentalControlInfo(ResultCallback<PinSettings> callback) {
        AsyncLogger.LOGGER.log("updateParentalControlInfo");

        SpsServices services = this.apiServices;
        // The caller's callback is not passed directly: OfflinePinCallback wraps it together with
        // the token store.
        OfflinePinCallback parentalControlCallback = new OfflinePinCallback(
                this.tokenStorage, callback
        );
        services.loginController.login(new RetrofitCall(services.authService.getParentalControl(), parentalControlCallback));
    }

    @Override
    public final void getUserDetails(ResultCallback<UserProfile> callback) {
        AsyncLogger.LOGGER.log("getUserDetails");
        SpsServices services = this.apiServices;
        services.loginController.login(new RetrofitCall(services.authService.getUserDetails(), callback));
    }

    @Override
    public final void getRecentlyWatched(ResultCallback<ViewingsResponse> callback) {
        AsyncLogger.LOGGER.log("getRecentlyWatched");
        SpsServices services = this.apiServices;
        // Requests a fixed limit of 50 entries.
        Integer limit = 50;
        services.loginController.login(new RetrofitCall(services.recentlyWatchedService.getRecentlyWatched(limit), callback));
    }

	@Override
	public final BookmarkList getAllBookmarksSync(final Long sinceMilliseconds) throws IllegalStateException, IOException {
		AsyncLogger.LOGGER.log("getAllBookmarksSync");
		SpsServices services = this.apiServices;
		SpsLoginController loginController = services.loginController;
		// Built with a null callback because it is executed synchronously below; the first two
		// query arguments are null.
		RetrofitCall bookmarksCall = new RetrofitCall<>(services.bookmarkingSecondaryService.getAllBookmarks(null, null, sinceMilliseconds), null);
		// Unlike the async methods, this one does not go through the login controller. It throws
		// unless the state is already OK, and names the state in the message, or Unknown when it
		// is null.
		LoginState state = loginController.stateHolder.resolveState();
		if (!LoginState.OK.equals(state)) {
			String stateName = state != null ? state.toString() : "Unknown";
			throw new IllegalStateException("Ott token not available, can't perform the request. State=" + stateName);
		}
		// Blocking call on the caller's thread: network failures propagate as IOException, and an
		// unsuccessful response throws IllegalStateException carrying the error body text.
		Response response = bookmarksCall.call.execute();
		if (!response.isSuccessful()) {
			throw new IllegalStateException(HttpUtils.responseBodyToString(response.errorBody()));
		}
		return (BookmarkList) response.body();
	}

    @Override
    public final void createBookmark(final String programCrid,
                                     final Integer bookmarkPositionSeconds,
                                     final String licenceId,
                                     final ResultCallback<Object> callback) {

        AsyncLogger.LOGGER.log("createBookmark");

        SpsServices services = this.apiServices;
        // The current time from the wrapped clock is formatted in UTC to whole seconds with a
        // literal Z suffix. A new SimpleDateFormat is made per call because instances are not
        // thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        String currentDate = dateFormat.format(
                new Date(this.clock.wrapped.currentTimeMillis()));

        BookmarkUpdate bookmark = new BookmarkUpdate(bookmarkPositionSeconds, licenceId, currentDate);
        Call call = services.bookmarkingService.createBookmark(programCrid, bookmark);
        services.loginController.login(new RetrofitCall(call, callback));
    }
}

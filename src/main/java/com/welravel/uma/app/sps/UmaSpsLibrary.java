/*
 * Adapts the SPS facade library to the app's Sps and SpsLibraryApi interfaces, setting it up,
 * tracking login state and forwarding playback, download and bookmark requests. initialise builds
 * the player settings and library instance, then setClientReady writes device ids and server
 * settings into that instance and builds its network, login and heartbeat objects. Only after that
 * first full setup does initialized turn true; until then request methods fail at once through
 * their callbacks, while a login code and one device callback are held in fields and replayed at
 * the end of setup. User details fetched after login are cached in UserDetailsManager and
 * preferences, and clearSession removes tokens, cookies, cached details and vault entries
 * together.
 */
package com.welravel.uma.app.sps;

import android.content.Context;
import android.support.v4.app.FragmentManager;

import com.welravel.bootstrap.uma.steps.config.ValueMapper;
import com.welravel.bootstrap.uma.steps.sps.LastCheckStore;
import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.bootstrap.uma.steps.sps.SpsConfig;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.events.ToggleEvent;
import com.welravel.uma.app.error22.AppRuntimeException;
import com.welravel.uma.app.login.DismissListener;
import com.welravel.uma.app.login.RangoLoginDialogFragment;
import com.welravel.uma.app.login.UserDetailsManager;
import com.welravel.uma.app.login.WebLoginDialogFragment;
import com.welravel.uma.app.region.CountryCodeListener;
import com.welravel.uma.app.callback.SyncCompletionCallback;
import com.welravel.uma.comscore.ComScoreManager;
import com.welravel.uma.utils.CookieManagerWrapper;
import com.welravel.uma.utils.DeviceInfo;
import com.welravel.uma.utils.PreferenceStore;
import com.welravel.uma.utils.Strings;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.dialog.ActionCallback;
import com.sky.playerframework.player.coreplayer.api.drm.DrmManager;
import com.sky.sps.api.LoginStateHolder;
import com.sky.sps.api.PendingCallQueue;
import com.sky.sps.api.SpsLoginController;
import com.sky.sps.api.SpsServices;
import com.sky.sps.api.auth.UserProfile;
import com.sky.sps.api.bookmark.BookmarkList;
import com.sky.sps.api.heartbeat.HeartbeatConfig;
import com.sky.sps.api.play.service.PlayEventsRequest;
import com.sky.sps.api.play.content.PlaybackReportRequest;
import com.sky.sps.api.purchase.booking.RatedBooking;
import com.sky.sps.api.purchase.cancel.CancelledPurchaseStub;
import com.sky.sps.facade.Operator;
import com.sky.sps.facade.PlaybackParams;
import com.sky.sps.facade.PlayerConfig;
import com.sky.sps.facade.PlayerSettings;
import com.sky.sps.facade.ResultCallback;
import com.sky.sps.facade.SpsApi;
import com.sky.sps.facade.SpsLibrary;
import com.sky.sps.listener.ResultListener;
import com.sky.sps.network.client.SpsApiClientFactory;
import com.sky.sps.network.service.AuthService;
import com.sky.sps.network.service.BookmarkingService;
import com.sky.sps.network.service.DownloadService;
import com.sky.sps.network.service.HeartbeatService;
import com.sky.sps.network.service.PlayService;
import com.sky.sps.network.service.RecentlyWatchedService;
import com.sky.sps.network.service.RegisterDeviceService;
import com.sky.sps.result.ApiException;
import com.sky.sps.result.ErrorResult;
import com.sky.sps.result.SimpleError;
import com.sky.sps.session.SessionStore;
import com.sky.sps.storage.Storage;
import com.sky.sps.token.TokenKey;
import com.sky.sps.util.AsyncLogger;
import com.sky.sps.util.InstanceHolder;
import com.sky.sps.util.LabeledValue;
import com.sky.sps.util.Marker;
import com.sky.sps.util.PhoneInfo;
import com.sky.sps.util.StringUtils;
import com.sky.vault.VaultApi;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class UmaSpsLibrary implements Sps, SpsLibraryApi {
    public final CalendarProvider clock;
    private final com.welravel.uma.app.DeviceInfo appConfig;
    public final LastCheckStore bootstrapStep;
    /**
     * Built by initialise from the SpsConfig; while it is null, setClientReady does nothing.
     */
    public ClientParams clientParams;
    private final Context context;
    private CookieManagerWrapper cookieWrapper;
    private final DrmManager playerState;
    /**
     * Set by initialise from SpsLibrary.getInstance(); most methods dereference it, so they need
     * initialise to have run first.
     */
    public SpsApi spsLibrary;
    /**
     * Turns true only at the end of the first setClientReady that gets through the network setup;
     * it gates the request methods, isLoggedIn and the replay of queued work.
     */
    public boolean initialized;
    public final UserDetailsManager loginSession;
    private final DeviceInfo deviceInfo;
    final ComScoreManager comscoreTracker;
    private SessionStore spsSettings;
    private Storage spsKeyStore;
    private final PropositionMapper propositionMapper;
    /**
     * A login code received before setup, together with its listener; only the latest one is kept
     * and it is replayed once in setClientReady.
     */
    private boolean signInPending;
    private String pendingEmail;
    private LoginViewListener pendingLoginListener;
    /**
     * Listener that ignores both outcomes, used for the background user-details refetch after
     * setup.
     */
    private LoginViewListener noOpLoginCallback = new LoginViewListener() {
        @Override
        public final void onSuccess() {
        }

        @Override
        public final void onError() {
        }
    };

    private final ValueMapper bootstrapHandler;
    private final TerritoryStorage bootstrapTracker;
    private final SpsHelper spsHelper;
    private final SpsConstants spsConstants;
    /**
     * Device callback held from addCallback until setup; a second call before setup replaces the
     * first.
     */
    private ResultCallback<Object> pendingListener;

    /**
     * Shows a web login dialog tagged login_dialog with clientParams.deviceId as its login URL, so
     * clientParams must already exist; the returned fragment is the handle to dismiss it.
     */
    @Override
    public final DismissListener signIn(ResultListener resultListener, FragmentManager fragmentManager, ActionCallback dismissCb) {
        WebLoginDialogFragment loginDialogFragment = new WebLoginDialogFragment();
        loginDialogFragment.setDismissCallback(dismissCb);
        loginDialogFragment.loginUrl = this.clientParams.deviceId;
        loginDialogFragment.setLoginResultListener(resultListener);
        loginDialogFragment.show(fragmentManager, "login_dialog");
        return loginDialogFragment;
    }

    /**
     * Uses the DRM manager's version as the device id, or null while the DRM manager is not
     * activated, which makes initialise return false.
     */
    public final String getDeviceId() {
        return this.playerState.isActivated() ? this.playerState.getVersion() : null;
    }

    /**
     * Returns true only when the library instance was created and a device id was available;
     * validation and library failures are caught and reported as false.
     */
    @Override
    public final boolean initialise(SpsConfig entity, SpsProduct product) {
        // The six SpsConfig getters fill ClientParams by position: name, version, enabled flag,
        // url, token and debug flag.
        this.clientParams = new ClientParams(entity.getName(), entity.getVersion(), entity.isEnabled(), entity
                .getUrl(), entity.getToken(), entity.isDebug());
        // The enabled flag is copied into the session store only when one was injected.
        if (this.spsSettings != null) {
            this.spsSettings.setFlag(this.clientParams.useStoredUrl);
        }
        try {
            // The second argument is true for devices that are not small-screen, the proposition
            // comes from PropositionMapper, and the timestamp is the current clock time in
            // milliseconds.
            PlayerSettings playerSettings = new PlayerSettings(this.context, !this.appConfig.isSmallScreen(),
                    PropositionMapper.toSpsProposition(product), this.deviceInfo.getClientName(), this.deviceInfo
                    .getTerritory(), this.clock.now().getTimeInMillis(), Operator.SKY, this.spsSettings, this
                    .spsKeyStore);
            // Each required setting is checked in turn; the first missing one throws
            // IllegalStateException, which the catch below turns into a false return.
            if (playerSettings.context == null) {
                throw new IllegalStateException("context is not set");
            } else if (playerSettings.config == null) {
                throw new IllegalStateException("SpsProposition is not set");
            } else if (StringUtils.isEmpty(playerSettings.userId)) {
                throw new IllegalStateException("Application is not set");
            } else if (StringUtils.isEmpty(playerSettings.appToken)) {
                throw new IllegalStateException("Territory is not set");
            } else if (playerSettings.listener == null) {
                throw new IllegalStateException("SpsProvider is not set");
            } else if (playerSettings.storage == null) {
                throw new IllegalStateException("HmacProvider is not set");
            } else if (playerSettings.session == null) {
                throw new IllegalStateException("VaultApi is not set");
            } else {
                PlayerConfig playerConfig = new PlayerConfig(playerSettings.context, playerSettings.debugEnabled,
                        playerSettings.config, playerSettings.userId, playerSettings.appToken,
                        playerSettings.timeoutMs, playerSettings.listener, playerSettings.storage,
                        playerSettings.session);
                AsyncLogger.LOGGER.log("init");
                // The static instance has to be assigned before setClientReady, which reads
                // SpsLibrary.instance directly and throws ApiException when it is null.
                SpsLibrary.instance = new SpsLibrary(playerConfig);
                this.spsLibrary = SpsLibrary.getInstance();
                String deviceId = getDeviceId();
                // With no DRM device id, setup stops here: the library instance exists but
                // setClientReady never runs, so initialized stays false and requests keep failing.
                if (deviceId == null) {
                    return false;
                }
                // Only stored when the library has none yet, so the first device id sticks across
                // later runs.
                setDeviceId(deviceId);
                this.spsLibrary.getFlags().autoPlay = this.clientParams.enableLogging;
                // Passes the library's stored device id first and the DRM id second; the two can
                // differ when an id was saved by an earlier run.
                setClientReady(this.spsLibrary.getDeviceId(), deviceId);
                return true;
            }
        } catch (IllegalStateException | ApiException e) {
            new StringBuilder("init(): failed to init sps library:").append(e.getMessage());
            return false;
        }
    }

    public final void setDeviceId(String deviceId) {
        // Example: no stored id and DRM id D calls saveDeviceId(D); an already stored id S is left
        // unchanged.
        if (Strings.isNullOrEmpty(this.spsLibrary.getDeviceId())) {
            this.spsLibrary.saveDeviceId(deviceId);
        }
    }

    /**
     * Writes device ids and server settings into the static library instance, rebuilds its client
     * factory, login controller, services and heartbeat config, and on the first successful run
     * replays queued login and device-callback work. Does nothing when clientParams is null.
     */
    public final void setClientReady(String contentType, String contentUrl) {
        PlaybackParams playbackParams;
        // The check uses getDeviceId from the DRM manager, not the arguments; an empty id throws
        // AppRuntimeException.
        if (Strings.isNullOrEmpty(getDeviceId())) {
            throw new AppRuntimeException("Attempted to set client params when DeviceId is empty");
        } else if (this.clientParams != null) {
            String serverUrl = this.clientParams.serverUrl;
            int silenceTimeout = this.clientParams.silenceTimeout;
            // The first argument becomes contentType and the second contentUrl; with isLive set
            // false, the checks below require a non-empty server URL and the clientParams values
            // are used.
            playbackParams = new PlaybackParams(contentType, contentUrl);
            playbackParams.isLive = false;
            // The silence timeout is carried in startPosition and the server URL in title, and
            // both are read back out of those fields below.
            playbackParams.startPosition = silenceTimeout;
            playbackParams.title = serverUrl;
            PlaybackParams clientInfo;
            if (StringUtils.isEmpty(playbackParams.contentType)) {
                throw new IllegalStateException("device id is not set");
            } else if (StringUtils.isEmpty(playbackParams.contentUrl)) {
                throw new IllegalStateException("drm device id is not set");
            } else if (playbackParams.isLive || !StringUtils.isEmpty(playbackParams.title)) {
                clientInfo = playbackParams;
                AsyncLogger.LOGGER.log("setClientReady");
                if (SpsLibrary.instance == null) {
                    throw new ApiException("Init must be called before");
                } else {
                    SpsLibrary spsInstance = SpsLibrary.instance;
                    AsyncLogger.LOGGER.log("setClientParams");
                    // The two device ids are written to the service factory before the client
                    // factory is built from it.
                    spsInstance.serviceFactory.deviceId = clientInfo.contentType;
                    spsInstance.serviceFactory.model = clientInfo.contentUrl;
                    if (clientInfo.isLive) {
                        // Server settings come from the values stored by an earlier setup
                        String storedServerUrl = spsInstance.settings.serialize(TokenKey.SERVER_URL);
                        String storedTimeout = spsInstance.settings.serialize(TokenKey.NETWORK_SILENCE_TIMEOUT);
                        // A missing stored timeout becomes 0; a non-numeric one would make
                        // parseInt throw NumberFormatException.
                        int timeout = storedTimeout != null ? Integer.parseInt(storedTimeout) : 0;
                        spsInstance.serviceFactory.version = storedServerUrl;
                        spsInstance.serviceFactory.width = timeout;
                    } else {
                        spsInstance.serviceFactory.version = clientInfo.title;
                        spsInstance.serviceFactory.width = clientInfo.startPosition;
                        spsInstance.serviceFactory.height = clientInfo.endPosition;
                        spsInstance.serviceFactory.timestamp = clientInfo.durationMs;
                        // Storing the URL and timeout under their token keys lets a later setup
                        // read them back from settings.
                        spsInstance.settings.put(TokenKey.SERVER_URL, clientInfo.title);
                        spsInstance.settings.put(TokenKey.NETWORK_SILENCE_TIMEOUT,
                                Integer.toString(clientInfo.startPosition));
                    }
                    // Combines phone info from the telephony manager with the app token for the
                    // client factory.
                    LabeledValue labeledValue = new LabeledValue(new PhoneInfo(spsInstance.telephonyManager),
                            spsInstance.flags.appToken);
                    SpsApiClientFactory spsApiClientFactory = new SpsApiClientFactory(labeledValue, spsInstance
                            .serviceFactory, spsInstance.tokenStorage, spsInstance.flags, spsInstance.eventTracker,
                            spsInstance.brand, spsInstance.environment.getState(), spsInstance.cacheDir,
                            spsInstance.environment, spsInstance.settings);
                    LoginStateHolder loginStateHolder = new LoginStateHolder(spsInstance.tokenStorage);
                    PendingCallQueue callQueue = new PendingCallQueue(spsApiClientFactory.responseParser,
                            spsApiClientFactory.httpUtils);
                    // An empty stored persona id is passed on as null, the same as a missing one.
                    String personaId = spsInstance.tokenStorage.storage.serialize(TokenKey.PERSONA_ID);
                    spsInstance.authState = new SpsLoginController(loginStateHolder, spsInstance.tokenStorage,
                            callQueue, spsInstance.brand.getName(), spsInstance.serviceFactory.settings.userId,
                            spsInstance.serviceFactory.settings.config.name(),
                            personaId == null || personaId.isEmpty() ? null : personaId,
                            spsInstance.serviceFactory.deviceId, spsInstance.serviceFactory.model,
                            spsInstance.serviceFactory.getDeviceType().getType(),
                            spsInstance.serviceFactory.getDeviceType().getPlatform(), spsApiClientFactory.responseParser);
                    // Bookmarking gets two services, one on the plain Retrofit client and one on
                    // the cached client; every other service uses the plain client.
                    spsInstance.apiServices = new SpsServices(spsInstance.authState,
                            spsApiClientFactory.retrofit.create(AuthService.class),
                            spsApiClientFactory.retrofit.create(BookmarkingService.class),
                            spsApiClientFactory.cachedRetrofit.create(BookmarkingService.class),
                            spsApiClientFactory.retrofit.create(RecentlyWatchedService.class),
                            spsApiClientFactory.retrofit.create(DownloadService.class),
                            spsApiClientFactory.retrofit.create(HeartbeatService.class),
                            spsApiClientFactory.retrofit.create(RegisterDeviceService.class),
                            spsApiClientFactory.retrofit.create(PlayService.class));
                    // The controller and the services refer to each other, so this link can only
                    // be set after both exist.
                    spsInstance.authState.callFactory = spsInstance.apiServices;
                    spsInstance.heartbeatSettings = new HeartbeatConfig(spsInstance.flags.adsEnabled,
                            spsInstance.apiServices, spsApiClientFactory.responseParser);
                    InstanceHolder.instance = new NoOpSpsListener();
                    // A repeat run rebuilds the network objects above but does not replay queued
                    // work again.
                    if (this.initialized) {
                        return;
                    }
                    // The flag is cleared before the replay so the queued login is sent only once.
                    if (this.signInPending) {
                        this.signInPending = false;
                        // The queued token is replayed with the original caller's listener.
                        loginWithToken(this.pendingEmail, this.pendingLoginListener);
                    }
                    // Registered before initialized is set; after setup, addCallback registers
                    // directly instead.
                    if (this.pendingListener != null) {
                        this.spsLibrary.registerDevice(this.pendingListener);
                    }
                    // Has to be set before isLoggedIn below, which returns false while initialized
                    // is false.
                    this.initialized = true;
                    if (isLoggedIn()) {
                        UserDetailsManager userDetailsManager = this.loginSession;
                        PreferenceStore.getInstance();
                        long lastFetchSeconds = PreferenceStore.getLong(userDetailsManager.context,
                                "USER_DETAILS_TIMESTAMP_SECONDS");
                        // Refetch when the stored details are missing or too old
                        boolean userDetailsFresh = userDetailsManager.preferences.currentEpochSeconds()
                                - lastFetchSeconds <= UserDetailsManager.ONE_DAY_SECONDS
                                && userDetailsManager.hasUserDetails();
                        // logoutOnFailed is true only when no details are cached, so when details
                        // older than ONE_DAY_SECONDS exist and the refetch fails, the session and
                        // the old details stay in place.
                        if (!userDetailsFresh) {
                            fetchUserDetails(!this.loginSession.hasUserDetails(), this.noOpLoginCallback);
                        }
                    }
                }
            } else {
                throw new IllegalStateException("server url is not set");
            }
        }
    }

    /**
     * Registers the callback with the library after setup, otherwise holds it in pendingListener
     * for setClientReady.
     */
    @Override
    public final void addCallback(ResultCallback<Object> resultCallback) {
        if (this.initialized) {
            this.spsLibrary.registerDevice(resultCallback);
            return;
        }
        this.pendingListener = resultCallback;
    }

    /**
     * Forwards to the library's live-token request with persona; before setup the callback gets a
     * SimpleError immediately, on the calling thread.
     */
    @Override
    public final void requestPlayWithPersona(String sourceId, String personaId, ResultCallback<PlayEventsRequest>
            callback) {
        if (this.initialized) {
            this.spsLibrary.requestLiveToken(sourceId, personaId, callback);
            return;
        }
        callback.onError(new SimpleError("Library not initialized"));
    }

    /**
     * Forwards to the channel live-token request, with the same immediate error before setup.
     */
    @Override
    public final void requestPlay(String sourceId, ResultCallback<PlayEventsRequest> resultCallback) {
        if (this.initialized) {
            this.spsLibrary.requestLiveTokenForChannel(sourceId, resultCallback);
            return;
        }
        resultCallback.onError(new SimpleError("Library not initialized"));
    }

    /**
     * Forwards to the restart live-token request, with the same immediate error before setup.
     */
    @Override
    public final void fetchPlayInfoWithPersona(String tvAccountId, String tvAssetId, ResultCallback<PlayEventsRequest>
            resultCallback) {
        if (this.initialized) {
            this.spsLibrary.requestLiveTokenForRestart(tvAccountId, tvAssetId, resultCallback);
        } else {
            resultCallback.onError(new SimpleError("Library not initialized"));
        }
    }

    /**
     * Forwards to the VOD token request with profile, with the same immediate error before setup.
     */
    @Override
    public final void fetchDownloadInfo(String tvAccountId, String tvAssetId, ResultCallback<PlaybackReportRequest>
            resultCallback) {
        if (this.initialized) {
            this.spsLibrary.requestVodTokenWithProfile(tvAccountId, tvAssetId, resultCallback);
        } else {
            resultCallback.onError(new SimpleError("Library not initialized"));
        }
    }

    /**
     * Forwards to the plain VOD token request, with the same immediate error before setup.
     */
    @Override
    public final void fetchPlayInfo(String tvAssetId, ResultCallback<PlaybackReportRequest> resultCallback) {
        if (this.initialized) {
            this.spsLibrary.requestVodToken(tvAssetId, resultCallback);
        } else {
            resultCallback.onError(new SimpleError("Library not initialized"));
        }
    }

    /**
     * Before setup the code and listener are queued, overwriting any earlier queued login, and
     * setClientReady replays them.
     */
    @Override
    public final void loginWithCode(String tvAssetId, LoginViewListener listener) {
        if (this.initialized) {
            loginWithToken(tvAssetId, listener);
        } else {
            this.signInPending = true;
            this.pendingEmail = tvAssetId;
            this.pendingLoginListener = listener;
        }
    }

    /**
     * Saves the token as the web auth token, then fetches user details with logoutOnFailed true,
     * so a failed fetch clears the whole session.
     */
    private void loginWithToken(String token, LoginViewListener listener) {
        this.spsLibrary.saveWebAuthToken(token);
        fetchUserDetails(true, listener);
    }

    /**
     * Starts a parental-control info update with a completion callback and returns without
     * waiting; does nothing before setup.
     */
    @Override
    public final void logout() {
        if (this.initialized) {
            this.spsLibrary.updateParentalControlInfo(new SyncCompletionCallback(this.bootstrapStep, this.clock,
                    null));
        }
    }

    /**
     * Runs the same update as logout but waits up to 5 seconds on a one-count latch handed to the
     * completion callback; after a timeout or an interrupt it returns normally, and the update may
     * still be running.
     */
    @Override
    public final void reset() {
        if (this.initialized) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            this.spsLibrary.updateParentalControlInfo(new SyncCompletionCallback(countDownLatch, this.bootstrapStep,
                    this.clock));
            try {
                countDownLatch.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.getMessage();
            }
        }
    }

    /**
     * Requests the user profile; on success it stores it for the freshness check in
     * setClientReady, on failure it clears the session if asked to, and in both cases it notifies
     * listener when that is not null.
     */
    private void fetchUserDetails(final boolean logoutOnFailed, final LoginViewListener listener) {
        this.spsLibrary.getUserDetails(new ResultCallback<UserProfile>() {
            @Override
            public final void onResult(UserProfile userProfile) {
                new StringBuilder("getUserDetails success:").append(userProfile);
                // A null profile skips storage and the follow-up steps but still reports success
                // to listener.
                if (userProfile != null) {
                    UserDetailsManager userDetailsManager = UmaSpsLibrary.this.loginSession;
                    if (userProfile != null) {
                        PreferenceStore.putStringValue(userDetailsManager.context, "USER_DETAILS", userDetailsManager.gson
                                .toJson(userProfile));
                        PreferenceStore.getInstance();
                        // setClientReady compares this timestamp against ONE_DAY_SECONDS to decide
                        // whether to refetch.
                        PreferenceStore.putLong(userDetailsManager.context, "USER_DETAILS_TIMESTAMP_SECONDS",
                                userDetailsManager.preferences.currentEpochSeconds());
                        // Only an account store that implements CountryCodeListener is told the
                        // profile's country code.
                        if (userDetailsManager.accountStore instanceof CountryCodeListener) {
                            ((CountryCodeListener) userDetailsManager.accountStore).onCountryCodeAvailable
                                    (userProfile.dthCountryCode);
                        }
                        userDetailsManager.cachedUserDetails = userProfile;
                    }
                    UmaSpsLibrary.this.comscoreTracker.updateUserLabels();
                    // Each stored profile is followed by the same parental-control update that
                    // logout starts.
                    logout();
                }
                if (listener != null) {
                    listener.onSuccess();
                }
            }

            @Override
            public final void onError(ErrorResult error) {
                new StringBuilder("getUserDetails error:").append(error).append(", logoutOnFailed = ")
                        .append(logoutOnFailed);
                // Callers pass true for a fresh login and for refetches with no cached details;
                // there a failure signs the user out and posts ToggleEvent(false).
                if (logoutOnFailed) {
                    clearSession();
                    UmaApplicationBase.postEvent(new ToggleEvent(false));
                }
                if (listener != null) {
                    listener.onError();
                }
            }
        });
    }

    @Override
    public final void refreshSession() {
        // Clears only the stored username; tokens and user details are kept.
        setUsername((String) null);
    }

    @Override
    public final void setUsername(String username) {
        // Stores the value in the vault under the sign-in email key; refreshSession and
        // clearSession pass null here.
        VaultApi.getInstance().put("SIGN_IN_EMAIL_ADDRESS", username);
    }

    @Override
    public final String getUsername() {
        return VaultApi.getInstance().serialize((Object) "SIGN_IN_EMAIL_ADDRESS");
    }

    public final String getSubscriberId() {
        // Prefers the vault's subscriberId, falls back to the cached profile's userId only when
        // that is null, and returns null if neither exists.
        String tvAssetId = VaultApi.getInstance().serialize((Object) "subscriberId");
        if (tvAssetId == null) {
            UserDetailsManager userDetailsManager = this.loginSession;
            if (userDetailsManager.cachedUserDetails != null) {
                return userDetailsManager.cachedUserDetails.userId;
            }
        }
        return tvAssetId;
    }

    /**
     * Shows the native login dialog under the NATIVE_LOGIN_FRAGMENT tag, with the listener and
     * dismiss callback set as fields before it is shown.
     */
    @Override
    public final DismissListener signInSilently(ResultListener loginListener, FragmentManager fragmentManager, ActionCallback
            dismissCb) {
        RangoLoginDialogFragment fragment = RangoLoginDialogFragment.newInstance();
        fragment.loginListener = loginListener;
        fragment.dismissCallback = dismissCb;
        fragment.show(fragmentManager, "NATIVE_LOGIN_FRAGMENT");
        return fragment;
    }

    /**
     * Returns false before setup; afterwards it reports whether the library holds an auth token
     * and clears web cookies whenever it does not, so the check has a side effect that
     * needsRefresh shares.
     */
    @Override
    public final boolean isLoggedIn() {
        if (!this.initialized) {
            return false;
        }
        boolean isAuthTokenAvailable = this.spsLibrary.isAuthTokenAvailable();
        if (isAuthTokenAvailable) {
            return isAuthTokenAvailable;
        }
        clearCookies();
        return isAuthTokenAvailable;
    }

    /**
     * Removes tokens, web cookies, the in-memory and stored user details, the vault subscriber id
     * and the username, then refreshes analytics labels; it uses spsLibrary without checking
     * initialized, so initialise has to have created it.
     */
    @Override
    public final void clearSession() {
        this.spsLibrary.deleteAllTokens();
        clearCookies();
        UserDetailsManager userDetailsManager = this.loginSession;
        userDetailsManager.cachedUserDetails = null;
        // The preference removal is skipped when the manager has no context; the in-memory copy is
        // cleared either way.
        if (userDetailsManager.context != null) {
            PreferenceStore.getInstance();
            PreferenceStore.removePreference(userDetailsManager.context, "USER_DETAILS");
        }
        VaultApi.getInstance().put((Object) "subscriberId", (String) null);
        this.comscoreTracker.updateUserLabels();
        setUsername(null);
    }

    /**
     * Cookie clearing reports to a callback that ignores the outcome.
     */
    private void clearCookies() {
        this.cookieWrapper.clearCookies(this.context, new CookieManagerWrapper.NoOpClearCallback());
    }

    /**
     * Runs the same parental-control update as logout before asking the library for a download
     * token; fails immediately before setup.
     */
    @Override
    public final void fetchRecentlyWatched(String tvAssetId, ResultCallback<RatedBooking> resultCallback) {
        if (this.initialized) {
            logout();
            this.spsLibrary.requestDownloadToken(tvAssetId, resultCallback);
            return;
        }
        resultCallback.onError(new SimpleError("Library not initialized"));
    }

    @Override
    public final boolean isDownloaded(String sourceId) {
        // Null or empty ids answer false without calling the library; otherwise the library's
        // isPinRequired result is returned.
        return !Strings.isNullOrEmpty(sourceId) && this.spsLibrary.isPinRequired(sourceId);
    }

    public final boolean hasValidSession() {
        return this.spsLibrary.isPinSetUp();
    }

    public final String getAccessToken() {
        return this.spsLibrary.getWebAuthToken();
    }

    @Override
    public final void createBookmark(String playingSourceId, int positionInMs, String personaId) {
        this.spsLibrary.createBookmark(playingSourceId, Integer.valueOf(positionInMs), personaId, new
                ResultCallback<Object>() {
                    @Override
                    public final void onResult(Object result) {
                    }

                    @Override
                    public final void onError(ErrorResult error) {
                        new StringBuilder("UmaSpsLibrary.createBookmark.onError() ").append(error.toString());
                    }
                });
    }

    @Override
    public final BookmarkList getBookmark(long accountNumberHash) throws IOException {
        return this.spsLibrary.getAllBookmarksSync(Long.valueOf(accountNumberHash));
    }

    /**
     * Forwards to the library's download-cancelled notification; fails immediately before setup.
     */
    public final void fetchPlayHistory(String tvAccountId, ResultCallback<CancelledPurchaseStub> resultCallback) {
        if (this.initialized) {
            this.spsLibrary.notifyDownloadCancelled(tvAccountId, resultCallback);
        } else {
            resultCallback.onError(new SimpleError("Library not initialized"));
        }
    }

    @Override
    public final boolean isBookmarked(String tvAssetId) {
        return this.spsLibrary.validatePin(tvAssetId);
    }

    /**
     * Gives the same result as isLoggedIn, including its cookie clearing when no token is present.
     */
    @Override
    public final boolean needsRefresh() {
        return this.isLoggedIn();
    }

    /**
     * Empty Marker placed into InstanceHolder.instance at the end of network setup.
     */
    private static final class NoOpSpsListener implements Marker {
    }

    /**
     * Values from SpsConfig that setClientReady and the web sign-in dialog read.
     */
    public static final class ClientParams {
        final String serverUrl;
        final int silenceTimeout;
        final boolean useStoredUrl;
        public final String applicationId;
        /**
         * Boxed flag copied into the library's autoPlay setting during initialise.
         */
        final Boolean enableLogging;
        final String deviceId;

        public ClientParams(String serverUrl, int silenceTimeout, boolean useStoredUrl, String deviceId, String
                applicationId, Boolean enableLogging) {
            this.serverUrl = serverUrl;
            this.silenceTimeout = silenceTimeout;
            this.useStoredUrl = useStoredUrl;
            this.deviceId = deviceId;
            this.applicationId = applicationId;
            this.enableLogging = enableLogging;
        }
    }

    /**
     * Only stores the dependencies; no library work happens until initialise is called.
     */
    public UmaSpsLibrary(Context context, com.welravel.uma.app.DeviceInfo appConfig, SpsConstants spsConstants,
                         PropositionMapper propositionMapper, DeviceInfo deviceInfo,
                         UserDetailsManager userDetailsManager, CalendarProvider calendarProvider,
                         LastCheckStore lastCheckStore, ValueMapper valueMapper, TerritoryStorage territoryStorage,
                         CookieManagerWrapper cookieManagerWrapper, ComScoreManager comScoreManager,
                         SpsHelper spsHelper, DrmManager drmManager, SessionStore sessionStore, Storage storage) {
        this.context = context;
        this.appConfig = appConfig;
        this.spsConstants = spsConstants;
        this.propositionMapper = propositionMapper;
        this.deviceInfo = deviceInfo;
        this.loginSession = userDetailsManager;
        this.clock = calendarProvider;
        this.bootstrapStep = lastCheckStore;
        this.bootstrapHandler = valueMapper;
        this.bootstrapTracker = territoryStorage;
        this.cookieWrapper = cookieManagerWrapper;
        this.comscoreTracker = comScoreManager;
        this.spsHelper = spsHelper;
        this.playerState = drmManager;
        this.spsSettings = sessionStore;
        this.spsKeyStore = storage;
    }
}

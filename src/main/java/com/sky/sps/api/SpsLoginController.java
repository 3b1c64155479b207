package com.sky.sps.api;

import com.sky.sps.api.auth.AuthToken;
import com.sky.sps.api.auth.DeviceInfo;
import com.sky.sps.api.auth.LoginPayload;
import com.sky.sps.api.auth.SessionDetails;
import com.sky.sps.result.ErrorResult;
import com.sky.sps.result.ParsedResponse;
import com.sky.sps.result.ResponseParser;
import com.sky.sps.network.callback.LoginCallback;
import com.sky.sps.token.TokenKey;
import com.sky.sps.token.TokenStore;
import com.sky.sps.util.StringUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * The controller that ensures that login is only called when another login is not currently taking
 * place, enqueuing existing calls and using the web token to authorise.
 */
public final class SpsLoginController implements SpsSessionListener, ApiCallback {

    /** The auth state holder instance. */
    public final LoginStateHolder stateHolder;

    /** The pending call queue. Executes pending calls when the login succeeds. */
    public final PendingCallQueue callQueue;

    /** The api call factory. */
    public ApiCallFactory callFactory;

    private final TokenStore tokenStore;

    private final String countryCode;

    private final String clientDeviceId;

    private final String drmDeviceId;

    private final String personaId;

    private final String heartbeatUrl;

    private final String heartbeatStopUrl;

    private final String serverUrl;

    private final String networkSilenceTimeout;

    private final ResponseParser errorBuilder;

    /**
     * Constructor injection entry point.
     *
     * @param stateHolder                   the provider of state information used to control current login flow
     * @param tokenStore                    the token store, supplies credentials required by login service
     * @param callQueue                     Queue manages orchestration of api calls, enqueues outgoing calls when login requested
     * @param countryCode                   auth service config - The country code
     * @param clientDeviceId                auth service config - The client device id
     * @param drmDeviceId                   auth service config - The drm device id
     * @param personaId                     auth service config - The persona id
     * @param heartbeatUrl                  auth service config - The heartbeat url
     * @param heartbeatStopUrl              auth service config - The heartbeat stop url
     * @param serverUrl                     auth service config - The server url
     * @param networkSilenceTimeout         auth service config - The network silence timeout
     * @param errorBuilder                  error builder required for auth service config
     */

    @SuppressWarnings({"ParameterNumber", "ConstructorWithTooManyParameters"})
    public SpsLoginController(LoginStateHolder stateHolder, TokenStore tokenStore, PendingCallQueue callQueue, String countryCode, String clientDeviceId, String drmDeviceId, String personaId, String heartbeatUrl, String heartbeatStopUrl, String serverUrl, String networkSilenceTimeout, ResponseParser errorBuilder) {
        this.stateHolder = stateHolder;
        this.tokenStore = tokenStore;
        this.callQueue = callQueue;
        this.countryCode = countryCode;
        this.clientDeviceId = clientDeviceId;
        this.drmDeviceId = drmDeviceId;
        this.personaId = personaId;
        this.heartbeatUrl = heartbeatUrl;
        this.heartbeatStopUrl = heartbeatStopUrl;
        this.serverUrl = serverUrl;
        this.networkSilenceTimeout = networkSilenceTimeout;
        this.errorBuilder = errorBuilder;
        // Registers this controller as the queue's callback; PendingCallQueue.requireCallback
        // depends on this.
        this.callQueue.callback = this;
    }

    /**
     * Manages the login flow
     *
     * @param call the current api call to orchestrate
     */
    public final void login(ApiCall call) {

        // callFactory is set after construction and must be set before the first login.
        if (callFactory == null) {
            throw new IllegalStateException("SpsLoginCall must be set.");
        }

        // resolveState first aligns the state with the token store, so the branch matches what is
        // stored.
        switch (stateHolder.resolveState()) {

            case OK:
                callQueue.queueCall(call);

                break;

            // Without a web token no login is possible, so the call fails at once with OVP_00200
            // and is never sent.
            case NO_TOKENS:

                if (call.getCallback() != null) {
                    call.getCallback().onError(ResponseParser.failure("OVP_00200"));
                }

                break;

            // A login is already in flight; the call waits and runs when setToken delivers the new
            // token.
            case OTT_TOKEN_REQUEST_PENDING:

                callQueue.addPendingCall(call);

                break;

            case NO_OTT_TOKEN:
            {
                // Queued before the login starts, so a quick reply to the login still finds it.
                callQueue.addPendingCall(call);

                // Set to pending before the request goes out, so concurrent calls queue instead of
                // starting a second login.
                stateHolder.state = LoginState.OTT_TOKEN_REQUEST_PENDING;
                stateHolder.tokenStore.clearOttToken();

                SessionDetails sessionDetails = new SessionDetails(tokenStore.getToken(TokenKey.WEB_TOKEN),
                        countryCode,
                        clientDeviceId,
                        drmDeviceId,
                        personaId,
                        heartbeatUrl,
                        heartbeatStopUrl,
                        serverUrl,
                        networkSilenceTimeout);

                LoginCallback loginCallback = new LoginCallback(this, errorBuilder);

                AuthToken authToken = new AuthToken();
                authToken.authToken = sessionDetails.profileId;
                authToken.provider = sessionDetails.profileName;
                authToken.providerTerritory = sessionDetails.countryCode;
                authToken.proposition = sessionDetails.deviceType;
                authToken.personaId = sessionDetails.locale;

                DeviceInfo deviceInfo = new DeviceInfo();
                deviceInfo.deviceId = sessionDetails.region;
                deviceInfo.drmDeviceId = sessionDetails.appVersion;
                deviceInfo.type = sessionDetails.osVersion;
                deviceInfo.platform = sessionDetails.clientName;

                LoginPayload loginPayload = new LoginPayload();
                loginPayload.auth = authToken;
                loginPayload.device = deviceInfo;

                ApiCall  apiCall = callFactory.newCall(loginPayload, loginCallback);

                // Fails early if the queue has no callback; the login reply could not be handled
                // without it.
                callQueue.requireCallback();

                callQueue.execute((RetrofitCall) apiCall);
            }

            break;
        }
    }

    @Override
    public final <T> void onSuccess(ApiCall<T, ?> call, T result, String ottToken) {

        // A blank token leaves the stored OTT token and state untouched.
        if (StringUtils.isNotEmpty(ottToken)) {
            stateHolder.storeOttToken(ottToken);
        }

        if (call.getCallback() != null) {
            call.getCallback().onResult(result);
        }
    }

    @Override
    public final void onFailure(ApiCall call, ErrorResult result) {

        // OVP_00006 and OVP_00007 mean the OTT token was refused: the token is dropped and the
        // call retried through a fresh login. Other errors go straight to the caller.
        boolean tokenErrorCode = (result instanceof ParsedResponse)
                && (((ParsedResponse) result).message.equals("OVP_00006") || ((ParsedResponse) result).message.equals("OVP_00007"));

        if (tokenErrorCode) {
            stateHolder.markOttTokenMissing();
            login(call);
        }
        else if (call.getCallback() != null) {
            call.getCallback().onError(result);
        }
    }

    @Override
    public final void setToken(String ottToken) {
        stateHolder.storeOttToken(ottToken);

        // Execute the calls that were waiting for the OTT token.
        List<RetrofitCall> pending;
        // The list is copied and cleared under its lock, then run outside it, so calls added
        // during the loop are not lost or run twice.
        synchronized (callQueue.pendingCalls) {
            pending = new LinkedList<>(callQueue.pendingCalls);
            callQueue.pendingCalls.clear();
        }

        for (RetrofitCall pendingCall : pending) {
            callQueue.queueCall(pendingCall);
        }
    }

    /**
     * Keeps the web token, so the next call can try login again.
     */
    @Override
    public final void failSession(ErrorResult result) {
        this.stateHolder.markOttTokenMissing();
        this.callQueue.failPendingCalls(result);
    }

    /**
     * Drops both tokens; later calls fail with OVP_00200 until a web token is stored.
     */
    @Override
    public final void failSessionRefresh(ErrorResult result) {
        this.stateHolder.markNoTokens();
        this.callQueue.failPendingCalls(result);
    }

    @Override
    public final void resetSession() {
        this.stateHolder.markNoTokens();
    }

}

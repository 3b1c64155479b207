/*
 * Exposes the DrmManager API over a shared DrmWrapper. Each listener registration queues a request
 * on the wrapper through one of three handler objects, and each handler's toString() is the key
 * for later release. A local broadcast receiver passes DRM state changes to setDrmState, which
 * compares them with the last state seen. Reaching INITIALIZED, ACTIVATED or ACTIVATED_SECURE
 * fires that level's callback, and falling lower closes every level above it via teardownStates.
 * The activation requester must be set before setListener, and the session details before
 * setSecureSessionListener. Without a wrapper, most methods skip their work and both state checks
 * return false.
 */
package com.sky.playerframework.player.coreplayer.drm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationData;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;
import com.sky.playerframework.player.coreplayer.api.drm.DrmError;
import com.sky.playerframework.player.coreplayer.api.drm.DrmListener;
import com.sky.playerframework.player.coreplayer.api.drm.DrmManager;
import com.sky.playerframework.player.coreplayer.api.drm.DrmStatusListener;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSession;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSessionListener;
import com.sky.playerframework.player.coreplayer.common.exception.DrmException;
import com.sky.playerframework.player.coreplayer.drm.DrmWrapper.DrmState;
import com.sky.playerframework.player.coreplayer.drm.impl.DrmClientRequest;

final class DrmInterfaceImpl implements DrmManager {

    static DrmInterfaceImpl instance = null;
    /**
     * Last state this object acted on, which is not necessarily the wrapper's live state;
     * setDrmState compares incoming broadcasts against it and acts only on a change.
     */
    DrmWrapper.DrmState drmState;

    /**
     * Shared wrapper from DrmWrapper.getInstance; when it is null the constructor creates no
     * handlers, and the public methods check this field before touching them.
     */
    DrmWrapper drmManager;

    private Context appContext;
    private BroadcastReceiver stateReceiver;
    /**
     * Device identifier saved by getVersion while activated and returned when it is not; it stays
     * null until one read has been made.
     */
    private String cachedDrmId;

    /**
     * Request handlers; each one's toString() is the key passed to enqueueRequest, release and
     * releaseAndReinit, so the same instance must be used for queuing and for releasing.
     */
    DrmRequestCallback initClient;
    DrmRequestCallback activationClient;
    DrmRequestCallback secureSessionClient;

    private ActivationRequester activationDataProvider;
    private SecureSession secureSessionDetails;

    /**
     * Stops the receiver from being registered twice, and lets the unregister paths record that it
     * is gone so setStatusListener can register it again.
     */
    private boolean receiverRegistered;

    /**
     * A non-null listener marks its level as in use: setDrmState, teardownStates, refresh and the
     * remove methods only notify, re-queue or release for levels whose listener is set.
     */
    DrmStatusListener initCallback;
    DrmListener activationCallback;
    SecureSessionListener secureSessionCallback;

    DrmInterfaceImpl(Context context) {
        // The application context is kept because LocalBroadcastManager needs it both to register
        // and to unregister the receiver.
        appContext = context.getApplicationContext();
        drmManager = DrmWrapper.getInstance(context);
        if (drmManager != null) {
            // Starting point for setDrmState's comparisons.
            drmState = drmManager.state;

            initClient = new InitializationHandler();
            activationClient = new ActivationHandler();
            secureSessionClient = new SecureSessionHandler();
        }
    }

    @Override
    public final void setActivationData(ActivationData drmConfiguration) {
        if (drmManager != null) {
            drmManager.drmConfig = drmConfiguration;
        }
    }

    @Override
    public final void setStatusListener(DrmStatusListener listener) {
        if (drmManager != null) {
            if (initClient == null) {
                throw new DrmException("DrmInterface.requestDrmInitialization initialization client not created.");
            }

            // Resynced with the wrapper so the next broadcast is compared against the current
            // state rather than a stale one.
            drmState = drmManager.state;
            initCallback = listener;

            // Registered before the request is queued so that the state changes which follow reach
            // setDrmState. This is the only place the receiver is registered, so state-driven
            // activation and secure-session callbacks also depend on it.
            registerStateReceiver();
            // Checked before queuing: if the wrapper is already INITIALIZED or beyond, no
            // broadcast for that state will arrive, so onStarted is called directly below.
            boolean isDrmAlreadyActivated = isActivated();

            DrmClientRequest request = new DrmClientRequest(initClient.toString(), null, initClient);
            drmManager.enqueueRequest(request);

            if (isDrmAlreadyActivated) {
                initCallback.onStarted();
            }
        }
    }

    @Override
    public final void setListener(DrmListener listener) {
        if (drmManager != null) {
            if (activationDataProvider == null) {
                throw new DrmException("DrmInterface.requestDrmActivation provider must be set before requesting activation");
            }
            if (activationClient == null) {
                throw new DrmException("DrmInterface.requestDrmActivation activation client not created.");
            }

            // Read before queuing, so a wrapper already at ACTIVATED, ACTIVATING_SECURE or
            // ACTIVATED_SECURE gets onReady at once instead of waiting for a broadcast.
            boolean isAlreadyActivated = isReady();

            activationCallback = listener;
            // Hands the requester to the wrapper for the activation request;
            // removeActivationRequester clears it again.
            drmManager.activationCallback = activationDataProvider;
            DrmClientRequest drmClientRequest = new DrmClientRequest(activationClient.toString(), null, activationClient);
            drmManager.enqueueRequest(drmClientRequest);

            if (isAlreadyActivated) {
                activationCallback.onReady();
            }
        }
    }

    @Override
    @Deprecated
    public final void init() {
        if (drmManager != null) {
            // Only deactivates the wrapper; listeners, queued requests and the receiver are left
            // as they are.
            drmManager.deactivate();
        }
    }

    @Override
    public final void setSecureSessionListener(SecureSessionListener listener) {
        if (drmManager != null) {
            if (secureSessionDetails == null) {
                throw new DrmException("DrmInterface.requestSecureSession details not set.");
            }
            if (secureSessionClient == null) {
                throw new DrmException("DrmInterface.requestSecureSession secure session client not created.");
            }

            // Turns off the peer check, so a setup error on this request is not reported as
            // SECURE_SESSION_ERROR_PEER_DEVICE_NOT_ACTIVATED.
            if (secureSessionClient instanceof SecureSessionHandler) {
                ((SecureSessionHandler) secureSessionClient).peerCheckEnabled = false;
            }

            // Taken before queuing; if the session is already open, onOpened is called directly
            // because no broadcast for ACTIVATED_SECURE will follow.
            boolean isSessionOpened = drmManager != null && drmManager.state == DrmState.ACTIVATED_SECURE;

            secureSessionCallback = listener;
            // The wrapper gets the session details through peerInfo and is limited to one retry;
            // release() clears peerInfo again.
            drmManager.peerInfo = secureSessionDetails;
            drmManager.retryLimit = 1;
            DrmClientRequest drmClientRequest = new DrmClientRequest(secureSessionClient.toString(), null, secureSessionClient);
            drmManager.enqueueRequest(drmClientRequest);

            if (isSessionOpened) {
                secureSessionCallback.onOpened();
            }
        }
    }

    @Override
    public final void refresh() {
        // Drops every active request without reinitialising, clears all three listeners and
        // unregisters the receiver, so callers must set their listeners again to get further
        // callbacks.
        updateRequests(false);
    }

    @Override
    public final void removeStatusListener(DrmStatusListener listener) {
        // Clears the listener and releases the init request, so the removed listener gets no
        // further callbacks.
        if (drmManager != null && initCallback != null && initClient != null) {
            drmManager.release(initClient.toString());
        }
        initCallback = null;

        // The receiver stays while activation or secure session callbacks still rely on it.
        if (drmManager != null && receiverRegistered && activationCallback == null && secureSessionCallback == null) {
            LocalBroadcastManager.getInstance(appContext).unregisterReceiver(getStateReceiver());
            receiverRegistered = false;
        }
    }

    /**
     * With reinit false, the receiver is unregistered and all three listeners are cleared. With
     * reinit true, the receiver and the status listener stay, while the activation and
     * secure-session listeners are still cleared. Each active request goes to releaseAndReinit
     * with the same flag.
     */
    private void updateRequests(boolean reinit) {

        if (drmManager != null) {

            if (!reinit) {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(getStateReceiver());
                receiverRegistered = false;
            }

            if (initCallback != null && initClient != null) {

                drmManager.releaseAndReinit(initClient.toString(), reinit);

                if (!reinit) {
                    initCallback = null;
                }
            }
            if (activationCallback != null && activationClient != null) {

                drmManager.releaseAndReinit(activationClient.toString(), reinit);
                activationCallback = null;
            }
            if (secureSessionCallback != null && secureSessionClient != null) {

                drmManager.releaseAndReinit(secureSessionClient.toString(), reinit);
                secureSessionCallback = null;
            }

            // Resynced so a later broadcast is judged against the wrapper's state after the
            // release.
            drmState = drmManager.state;
        }
    }

    @Override
    public final void release() {
        if (drmManager != null) {
            // Cleared first so that setSecureSession, which throws while details are held, accepts
            // new details afterwards.
            secureSessionDetails = null;
            if (secureSessionCallback != null && secureSessionClient != null) {
                drmManager.release(secureSessionClient.toString());
                secureSessionCallback = null;
            }
            // The wrapper is told the session is lost even when no secure-session listener was
            // set; initialization and activation requests are untouched.
            drmManager.onSecureSessionLost();
            drmManager.peerInfo = null;
        }
    }

    @Override
    public final void setActivationRequester(ActivationRequester provider) {
        new StringBuilder("setDrmActivationDataProvider() called with: activationDataProvider = [").append(provider).append("]");
        if (drmManager != null) {
            // Only one requester is held at a time: a second call throws until
            // removeActivationRequester is given the same instance.
            if (activationDataProvider != null) {
                throw new DrmException("DrmInterface.setDrmActivationDataProvider provider already set ");
            }
            activationDataProvider = provider;
        }
    }

    @Override
    public final void removeActivationRequester(ActivationRequester provider) {
        new StringBuilder("clearDrmActivationDataProvider() called with: activationDataProvider = [").append(provider).append("]");
        if (drmManager != null) {

            // The wrapper's requester is cleared whatever instance is passed, while the local one
            // and the activation request are dropped only when the same instance is passed.
            drmManager.activationCallback = null;
            if (activationDataProvider == provider) {
                activationDataProvider = null;
                if (activationCallback != null && activationClient != null) {
                    drmManager.release(activationClient.toString());
                    activationCallback = null;
                }
            }
        }
    }

    @Override
    public final void setSecureSession(SecureSession details) {
        new StringBuilder("setSecureSessionDetails() called with: secureSessionDetails = [").append(details).append("]");
        if (drmManager != null) {
            // Details can be set once; release() clears them so they can be set again.
            if (secureSessionDetails != null) {
                throw new DrmException("DrmInterface.setSecureSessionDetails details already set ");
            }
            secureSessionDetails = details;
        }
    }

    @Override
    public final String getVersion() {
        String version = "";
        if (drmManager != null) {
            // While activated, the identifier is read live and cached; otherwise the cache
            // answers, which gives null if it was never read and the empty string when there is no
            // wrapper.
            if (isActivated()) {
                version = drmManager.getDeviceIdentifier();
                cachedDrmId = version;
            } else {
                version = cachedDrmId;
            }
        }
        return version;
    }

    @Override
    public final boolean isActivated() {
        // Covers INITIALIZED, ACTIVATING and every state isReady accepts.
        return (drmManager != null && (drmManager.state == DrmState.INITIALIZED || drmManager.state == DrmState.ACTIVATING || isReady()));
    }

    @Override
    public final boolean isReady() {
        // ACTIVATING_SECURE counts as ready, so activation is treated as done once a secure
        // session is being opened.
        return (drmManager != null && (drmManager.state == DrmState.ACTIVATED || drmManager.state == DrmState.ACTIVATING_SECURE || drmManager.state == DrmState.ACTIVATED_SECURE));
    }

    private void registerStateReceiver() {
        if (!receiverRegistered) {
            // The receiver accepts only broadcasts that carry both this action and this category;
            // onReceive checks both again.
            IntentFilter intentFilter = new IntentFilter("com.welravel.nexplayerdrm.drm.action.CISCO_DRM_ACTION_NOTIFICATION");
            intentFilter.addCategory("com.welravel.nexplayerdrm.drm.category.CISCO_DRM_STATE_CHANGE");
            LocalBroadcastManager.getInstance(appContext).registerReceiver(getStateReceiver(), intentFilter);
            receiverRegistered = true;
        }
    }

    private BroadcastReceiver getStateReceiver() {
        // Created once and reused, because LocalBroadcastManager unregisters by instance; a fresh
        // receiver passed to unregisterReceiver would leave the registered one in place.
        if (stateReceiver == null) {
            stateReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context context, android.content.Intent intent) {
                    if (intent.getAction().equals("com.welravel.nexplayerdrm.drm.action.CISCO_DRM_ACTION_NOTIFICATION")) {
                        if (intent.getCategories().contains("com.welravel.nexplayerdrm.drm.category.CISCO_DRM_STATE_CHANGE")) {
                            // The state extra is read as a parcelable, and only its state field is
                            // passed to setDrmState.
                            DrmInterfaceImpl.this.setDrmState(((CiscoDrmState) intent.getParcelableExtra("com.welravel.nexplayerdrm.drm.extra.CISCO_DRM_EXTRA_DRM_STATE")).state);
                        }
                    }
                }
            };
        }
        return stateReceiver;
    }

    // A lower state tears down the states above it; reaching a state notifies its
    // callback and re-sends its request if that request has not succeeded yet.
    void setDrmState(DrmState state) {
        new StringBuilder("setDrmState() called with: ciscoDrmState = [").append(state).append("]");
        // Repeated broadcasts of the same state are ignored.
        if (state != drmState) {
            DrmState drmState = this.drmState;
            // Updated before teardownStates runs, since that loop stops at the new, lower state
            // held in this field. Example: moving down from ACTIVATED_SECURE to INITIALIZED closes
            // each listened level from ACTIVATED_SECURE down to just above INITIALIZED, and sends
            // no onStarted for INITIALIZED itself.
            this.drmState = state;
            if (state.compareTo(drmState) < 0) {
                teardownStates(drmState);
            } else if (state == DrmState.INITIALIZED) {
                if (initCallback != null) {
                    initCallback.onStarted();
                    // A request that has not yet succeeded is queued again when its level is
                    // reached; one that has already succeeded is not repeated.
                    if (!((InitializationHandler) initClient).succeeded) {
                        DrmClientRequest drmClientRequest =
                                new DrmClientRequest(initClient.toString(), null, initClient);
                        drmManager.enqueueRequest(drmClientRequest);
                    }
                }
            } else if (state == DrmState.ACTIVATED) {
                if (activationCallback != null) {
                    activationCallback.onReady();
                    if (!((ActivationHandler) activationClient).succeeded) {
                        DrmClientRequest drmClientRequest =
                                new DrmClientRequest(activationClient.toString(), null, activationClient);
                        drmManager.enqueueRequest(drmClientRequest);
                    }
                }
            } else if (state == DrmState.ACTIVATED_SECURE) {

                if (secureSessionCallback != null) {
                    secureSessionCallback.onOpened();
                    if (!((SecureSessionHandler) secureSessionClient).succeeded) {
                        DrmClientRequest drmClientRequest =
                                new DrmClientRequest(secureSessionClient.toString(), null, secureSessionClient);
                        drmManager.enqueueRequest(drmClientRequest);
                    }
                }
            }
        }
    }

    /**
     * Never retries. Errors reach the status listener only while the wrapper is not yet activated
     * and the mapper classes them as initialization status errors; the error is mapped from
     * errorStatus.
     */
    final class InitializationHandler extends RequestHandlerBase implements DrmRequestCallback {

        @Override
        public void onRequestSuccess(Object requestData) {
            succeeded = true;
        }

        @Override
        public boolean shouldRetry(Object requestData) {
            return false;
        }

        @Override
        public void onRequestError(Object requestData, DrmWrapper.DrmError errorState, int errorStatus, int extendedErrorStatus) {
            new StringBuilder("InitializeDrmRequest.onDrmInitializeError() called with: requestData = [").append(requestData)
                    .append("], errorState = [").append(errorState).append("], errorStatus = [").append(errorStatus)
                    .append("], extendedErrorStatus = [").append(extendedErrorStatus).append("]");
            succeeded = false;
            if (!isActivated() && DrmErrorMapper.isInitializationStatusError(errorState, errorStatus)) {

                DrmError drmError = DrmErrorMapper.toInitializationError(errorStatus);

                if (initCallback != null) {
                    new StringBuilder("Notify callback with initialization error: '").append(drmError).append("'");
                    initCallback.onStatusError(drmError, errorStatus);
                }
            }
        }

        @Override
        public boolean isActivation() {
            return false;
        }
    }

    /**
     * Never retries, and reports only errors the mapper classes as setup errors, mapped from
     * errorStatus to an activation error.
     */
    final class ActivationHandler extends RequestHandlerBase implements DrmRequestCallback {
        @Override
        public void onRequestSuccess(Object requestData) {
            succeeded = true;
        }

        @Override
        public boolean shouldRetry(Object requestData) {
            return false;
        }

        @Override
        public void onRequestError(Object requestData, DrmWrapper.DrmError errorState, int errorStatus, int extendedErrorStatus) {
            new StringBuilder("onDrmInitializeError() called with: requestData = [").append(requestData)
                    .append("], errorState = [").append(errorState).append("], errorStatus = [").append(errorStatus)
                    .append("], extendedErrorStatus = [").append(extendedErrorStatus).append("]");
            succeeded = false;
            if (DrmErrorMapper.isSetupError(errorState)) {
                DrmError drmError = DrmErrorMapper.toActivationError(errorStatus);
                if (activationCallback != null) {
                    new StringBuilder("Notify callback with activation error: '").append(drmError).append("'");
                    activationCallback.onError(drmError, errorStatus);
                }
            }
        }

        @Override
        public boolean isActivation() {
            return true;
        }
    }

    /**
     * The only handler that asks for retries. Secure-session errors are mapped from errorStatus,
     * while other setup errors are reported as a peer that is not activated only when
     * peerCheckEnabled is set.
     */
    final class SecureSessionHandler extends RequestHandlerBase implements DrmRequestCallback {
        /**
         * Defaults to false, and setSecureSessionListener sets it to false before each request.
         */
        boolean peerCheckEnabled;

        @Override
        public void onRequestSuccess(Object requestData) {
            succeeded = true;
        }

        @Override
        public boolean shouldRetry(Object requestData) {
            return true;
        }

        @Override
        public void onRequestError(Object requestData, DrmWrapper.DrmError errorState, int errorStatus, int extendedErrorStatus) {
            new StringBuilder("onDrmInitializeError() called with: requestData = [").append(requestData)
                    .append("], errorState = [").append(errorState).append("], errorStatus = [").append(errorStatus)
                    .append("], extendedErrorStatus = [").append(extendedErrorStatus).append("]");
            succeeded = false;
            if (DrmErrorMapper.isSecureSessionError(errorState)) {
                SecureSessionError secureSessionError = DrmErrorMapper.toSecureSessionError(errorStatus);
                if (secureSessionCallback != null) {
                    new StringBuilder("Notify callback with secure session error: '").append(secureSessionError).append("'");
                    secureSessionCallback.onError(secureSessionError);
                }
            } else {
                if (peerCheckEnabled && DrmErrorMapper.isSetupError(errorState)) {
                    SecureSessionError secureSessionError = SecureSessionError.SECURE_SESSION_ERROR_PEER_DEVICE_NOT_ACTIVATED;
                    if (secureSessionCallback != null) {
                        new StringBuilder("Notify callback with secure session error: '").append(secureSessionError).append("'");
                        secureSessionCallback.onError(secureSessionError);
                    }
                }
            }
        }

        @Override
        public boolean isActivation() {
            return true;
        }
    }

    /**
     * Success flag shared by the three handlers: set by onRequestSuccess, cleared by
     * onRequestError and teardownStates, and read by setDrmState to decide whether to queue the
     * request again.
     */
    class RequestHandlerBase {
        boolean succeeded;
    }

    // Notifies and releases each request whose state lies above the current one.
    void teardownStates(DrmState from) {
        DrmState[] states = DrmState.values();
        // Walks ordinals from the old state down to just above the new one, so the old state is
        // included and the new one is not; states other than the three stable ones are skipped.
        for (int i = from.ordinal(); i > drmState.ordinal(); --i) {
            DrmState state = states[i];
            if (state == DrmState.INITIALIZED) {
                if (initCallback != null) {

                    ((InitializationHandler) initClient).succeeded = false;
                    // The flag reset just before this makes setDrmState queue the request again
                    // the next time this level is reached; the listener is notified before its
                    // request is released.
                    initCallback.onStopped();
                    drmManager.release(initClient.toString());
                }
            } else if (state == DrmState.ACTIVATED) {
                if (activationCallback != null) {

                    ((ActivationHandler) activationClient).succeeded = false;
                    activationCallback.onClosed();
                    drmManager.release(activationClient.toString());
                }
            } else if (state == DrmState.ACTIVATED_SECURE) {
                if (secureSessionCallback != null) {

                    ((SecureSessionHandler) secureSessionClient).succeeded = false;
                    secureSessionCallback.onClosed();
                    drmManager.release(secureSessionClient.toString());
                }
            }
        }
    }
}

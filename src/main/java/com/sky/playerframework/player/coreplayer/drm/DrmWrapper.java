/*
 * Runs one shared DRM state machine over the VGDrm controller for many clients. enqueueRequest
 * serves a request at once if the current state suffices; otherwise it queues the request and
 * calls advanceState, which moves as far toward ACTIVATED_SECURE as the queued requests need.
 * Results come back through onDeviceInfo, onActivationResult and a local broadcast receiver for
 * service binding and secure-session status. setState serves the requests each new state satisfies
 * and broadcasts the change. setErrorState falls back to an earlier state and fails all queued
 * requests. Releasing the last reference shuts the DRM down.
 */
package com.sky.playerframework.player.coreplayer.drm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.solvolia.vgdrm.api.base.VGDrmActivationException;
import com.solvolia.vgdrm.api.base.VGDrmBaseException;
import com.solvolia.vgdrm.api.base.VGDrmController;
import com.solvolia.vgdrm.api.base.VGDrmInitializationException;
import com.solvolia.vgdrm.api.base.VGDrmOnActivationListener;
import com.solvolia.vgdrm.api.generic.VGDrmFactory;
import com.solvolia.vgdrm.api.security.VGDrmSecureSession;
import com.solvolia.vgdrm.api.security.VGDrmSecureSessionException;
import com.solvolia.vgdrm.api.security.VGDrmSecureSessionStatus;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationData;
import com.sky.playerframework.player.coreplayer.api.drm.ActivationRequester;
import com.sky.playerframework.player.coreplayer.api.drm.DeviceInfo;
import com.sky.playerframework.player.coreplayer.api.drm.DeviceType;
import com.sky.playerframework.player.coreplayer.api.drm.DrmCallback;
import com.sky.playerframework.player.coreplayer.api.drm.SecureSession;
import com.sky.playerframework.player.coreplayer.drm.impl.DrmClientRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * The state-changing entry points are synchronized on this instance, and the broadcast receiver
 * locks the same monitor, so state, queue and reference set change under one lock.
 */
final class DrmWrapper implements ServiceConnection, VGDrmOnActivationListener, DrmCallback {
    /**
     * Created lazily by getInstance and then shared by every caller.
     */
    private static DrmWrapper instance;
    private BroadcastReceiver receiver;
    /**
     * Asked for activation data when the machine reaches INITIALIZED with an activation request
     * queued. It replies through onDeviceInfo or onSuccess.
     */
    ActivationRequester activationCallback;
    /**
     * Read only in initialize: retryCount sets the shutdown delay, while url and token build the
     * download path.
     */
    ActivationData drmConfig;
    private Context appContext;
    private VGDrmController controller;
    /**
     * Its session id is used as the peer IP and its status as the peer port when a secure session
     * is opened.
     */
    SecureSession peerInfo;
    /**
     * Requests that wait for a later state. Each setState to INITIALIZED, ACTIVATED or
     * ACTIVATED_SECURE removes the ones it can serve.
     */
    private List<DrmClientRequest> pendingRequests;
    /**
     * References currently held, whether served or still queued. A repeated reference is ignored,
     * and removing the last one shuts the DRM down.
     */
    private Set<String> keys;
    private Handler handler;
    /**
     * Set when the last reference is released. It makes initialize call initDrm instead of binding
     * the service, and lets the receiver retry on status 2114978302.
     */
    private boolean reinitRequired;
    DrmState state;
    VGDrmSecureSession secureSession;
    private boolean receiverRegistered;
    /**
     * setState resets this to NO_ERROR, so setErrorState stores the error only after changing
     * state.
     */
    private DrmError lastError = DrmError.NO_ERROR;
    private int retryCount;
    /**
     * Starts at 0 here, so the first retryable secure-session failure is reported as an error. The
     * receiver sets it to 1 after every secure-session status that doesn't trigger a retry.
     */
    int retryLimit;

    enum DrmState {
        INACTIVE,
        INITIALIZING,
        INITIALIZED,
        ACTIVATING,
        ACTIVATED,
        ACTIVATING_SECURE,
        ACTIVATED_SECURE
    }

    /**
     * setErrorState branches on ordinal(), so this order matters: 0 initialization, 1 activation,
     * 2 token, 3 proximity, 4 secure session. NO_ERROR is ordinal 5 and is never accepted.
     */
    public enum DrmError {
        INITIALIZATION_ERROR,
        ACTIVATION_ERROR,
        TOKEN_ERROR,
        PROXIMITY_ERROR,
        SECURE_SESSION_ERROR,
        NO_ERROR
    }

    private DrmWrapper(Context context, Handler handler) {
        // Keeps the application context, so the long-lived singleton doesn't hold on to the
        // caller's context.
        this.appContext = context.getApplicationContext();
        this.pendingRequests = new ArrayList();
        this.state = DrmState.INACTIVE;
        this.keys = new HashSet();
        this.handler = handler;
    }

    static DrmWrapper getInstance(Context context) {
        if (instance == null) {
            // new Handler() binds to the Looper of the calling thread, so scheduled
            // re-initialization runs on the thread that first called getInstance.
            instance = new DrmWrapper(context, new Handler());
        }
        return instance;
    }

    /**
     * When the device is active, deactivates it and falls back to INITIALIZED. If the controller
     * throws error code -32505348, the state becomes INACTIVE instead; any other error code still
     * leaves INITIALIZED. From INITIALIZED or ACTIVATING this does nothing, and from other states
     * it throws.
     */
    final synchronized void deactivate() {
        if (isActive()) {
            DrmState drmState = DrmState.INITIALIZED;
            try {
                this.controller.deactivateDevice();
            } catch (VGDrmBaseException e) {
                if (e.getErrorCode() == -32505348) {
                    drmState = DrmState.INACTIVE;
                }
            }
            setState(drmState, -1, -1);
        } else if (!(this.state.equals(DrmState.INITIALIZED) || this.state.equals(DrmState.ACTIVATING) || isActive())) {
            throw new RuntimeException("DRM must be Initialized before requesting deactivation");
        }
    }

    /**
     * Counts the device as active if the state says so, or if the controller already reports it
     * activated while the state lags behind. It reads the controller assigned in initialize.
     */
    private boolean isActive() {
        return this.state.equals(DrmState.ACTIVATED) || this.state.equals(DrmState.ACTIVATING_SECURE) || this.state.equals(DrmState.ACTIVATED_SECURE) || this.controller.isDeviceActivated();
    }

    /**
     * A request falls into one of three kinds, checked in this order. If shouldRetry is true it
     * needs ACTIVATED_SECURE. If it is an activation request it needs ACTIVATED or later. Anything
     * else needs INITIALIZED or later. A served request keeps its reference in keys until release
     * is called.
     */
    public final synchronized void enqueueRequest(DrmClientRequest drmClientRequest) {
        String reference = drmClientRequest.reference;
        // A repeated reference is dropped with no callback at all.
        if (!this.keys.contains(reference)) {
            this.keys.add(reference);
            boolean ready = false;
            if (drmClientRequest.client.shouldRetry(drmClientRequest.data)) {
                ready = DrmState.ACTIVATED_SECURE.equals(this.state);
            } else if (drmClientRequest.client.isActivation()) {
                ready = DrmState.ACTIVATED.equals(this.state) || DrmState.ACTIVATING_SECURE.equals(this.state) || DrmState.ACTIVATED_SECURE.equals(this.state);
            } else {
                ready = DrmState.INITIALIZED.equals(this.state) || DrmState.ACTIVATING.equals(this.state) || DrmState.ACTIVATED.equals(this.state)
                        || DrmState.ACTIVATING_SECURE.equals(this.state) || DrmState.ACTIVATED_SECURE.equals(this.state);
            }
            if (ready) {
                drmClientRequest.client.onRequestSuccess(drmClientRequest.data);
            } else {
                this.pendingRequests.add(drmClientRequest);
                // -1 is the "no status" value, and the INITIALIZED branch of advanceState accepts
                // it.
                advanceState(-1);
            }
        }
    }

    /**
     * Does nothing when the state doesn't change: no queued request is served, lastError is kept
     * and nothing is broadcast. The state is assigned before the queue is drained, so callbacks
     * already see the new state.
     */
    private void setState(DrmState drmState, int status, int extendedStatus) {
        if (!drmState.equals(this.state)) {
            StringBuilder sb = new StringBuilder("CiscoDrmWrapper : setDRMState : setDRMStateSetting DRM state to ");
            sb.append(drmState);
            this.state = drmState;
            this.lastError = DrmError.NO_ERROR;
            if (DrmState.INITIALIZED.equals(this.state)) {
                drainInitializedRequests();
            } else if (DrmState.ACTIVATED.equals(this.state)) {
                drainActivatedRequests();
            } else if (DrmState.ACTIVATED_SECURE.equals(this.state)) {
                drainSecureRequests();
            }
            // Every real state change is broadcast locally with its status and extended status,
            // after the queued requests have been served.
            Intent intent = new Intent("com.welravel.nexplayerdrm.drm.action.CISCO_DRM_ACTION_NOTIFICATION");
            intent.addCategory("com.welravel.nexplayerdrm.drm.category.CISCO_DRM_STATE_CHANGE");
            intent.putExtra("com.welravel.nexplayerdrm.drm.extra.CISCO_DRM_EXTRA_DRM_STATE", new CiscoDrmState(drmState, status, extendedStatus));
            LocalBroadcastManager.getInstance(this.appContext).sendBroadcast(intent);
        }
    }

    /**
     * Accepts an error only in the state where it can arise: initialization in INITIALIZING,
     * activation or token in ACTIVATING, and proximity or secure session in ACTIVATING_SECURE or
     * ACTIVATED_SECURE. It then falls back one stage and fails every queued request. For example,
     * TOKEN_ERROR while ACTIVATING moves to INITIALIZED and returns true; the same error while
     * INACTIVE changes nothing and returns false.
     */
    private boolean setErrorState(DrmError drmError, int status, int extendedStatus) {
        boolean accepted;
        int ordinal = drmError.ordinal();
        if (ordinal == 0) {
            accepted = this.state == DrmState.INITIALIZING;
        } else if (ordinal == 1) {
            accepted = this.state == DrmState.ACTIVATING;
        } else if (ordinal == 2) {
            accepted = this.state == DrmState.ACTIVATING;
        } else if (ordinal == 3 || ordinal == 4) {
            accepted = this.state == DrmState.ACTIVATING_SECURE || this.state == DrmState.ACTIVATED_SECURE;
        } else {
            accepted = false;
        }
        if (accepted) {
            StringBuilder sb = new StringBuilder("setDRMErrorState : Setting DRM state to ");
            sb.append(drmError);
            int ordinal2 = drmError.ordinal();
            if (ordinal2 == 0) {
                setState(DrmState.INACTIVE, -1, -1);
            } else if (ordinal2 == 1) {
                setState(DrmState.INITIALIZED, -1, -1);
            } else if (ordinal2 == 3 || ordinal2 == 4) {
                setState(DrmState.ACTIVATED, -1, -1);
            } else if (ordinal2 == 2) {
                setState(DrmState.INITIALIZED, -1, -1);
            }
            // Must follow setState, which resets lastError to NO_ERROR.
            this.lastError = drmError;
            String.format("handleInitialisationError state: %s, errorStatus: %d, extendedErrorStatus: %d", drmError, Integer.valueOf(status), Integer.valueOf(extendedStatus));
            failPendingRequests(drmError, status, extendedStatus);
        } else {
            StringBuilder sb2 = new StringBuilder("setDRMErrorState valled with error that is invalid for current state, current state = ");
            sb2.append(this.state);
            sb2.append(" error state = ");
            sb2.append(drmError);
        }
        return accepted;
    }

    /**
     * Loops only when INITIALIZED finds the device already activated: it moves to ACTIVATED and
     * continues into that case. INITIALIZING, ACTIVATING, ACTIVATING_SECURE and ACTIVATED_SECURE
     * return at once, because they wait for an asynchronous result.
     */
    private void advanceState(int status) {
        while (true) {
            String.format("DRM Init:%s, state:%s", Boolean.valueOf(this.state.equals(DrmState.INACTIVE) || !this.lastError.equals(DrmError.NO_ERROR)), this.state);
            switch (this.state) {
                case INACTIVE:
                    // The receiver is registered before initialize so the service-binding
                    // broadcast can't arrive unheard.
                    registerReceiver();
                    if (this.pendingRequests.size() > 0) {
                        initialize();
                    }
                    return;
                // Starts activation only if a queued request reports isActivation. Requests for
                // which that is false, including ones for which shouldRetry is true, don't start
                // it here.
                case INITIALIZED: {
                    boolean hasActivationRequest = false;
                    Iterator<DrmClientRequest> it = this.pendingRequests.iterator();
                    while (it.hasNext()) {
                        DrmClientRequest next = it.next();
                        if (next.client.isActivation()) {
                            hasActivationRequest = true;
                            break;
                        }
                    }
                    if (!hasActivationRequest) {
                        return;
                    }
                    // Only 0, 2114978302 and -1 count as usable initialization statuses; any other
                    // value goes to setErrorState as an initialization error.
                    if (status != 0 && status != 2114978302 && status != -1) {
                        setErrorState(DrmError.INITIALIZATION_ERROR, status, -1);
                        return;
                    }
                    if (VGDrmFactory.getInstance().getVGDrmController().isDeviceActivated()) {
                        setState(DrmState.ACTIVATED, status, -1);
                        // Already activated: go on with the activated step
                        continue;
                    }
                    // ACTIVATING is set before the requester is called, so a TOKEN_ERROR raised
                    // synchronously from onDeviceInfo or onSuccess is accepted and falls back to
                    // INITIALIZED.
                    setState(DrmState.ACTIVATING, -1, -1);
                    // Status -100 marks that no requester is set or that it declined the request.
                    if (this.activationCallback == null || !this.activationCallback.requestActivationData(this)) {
                        handleTokenError(-100);
                    }
                    return;
                }
                case ACTIVATED: {
                    // Opens a secure session only if a queued request has shouldRetry true;
                    // otherwise the machine rests at ACTIVATED.
                    boolean hasSecureRequest = false;
                    Iterator<DrmClientRequest> it2 = this.pendingRequests.iterator();
                    while (it2.hasNext()) {
                        DrmClientRequest next2 = it2.next();
                        if (next2.client.shouldRetry(next2.data)) {
                            hasSecureRequest = true;
                            break;
                        }
                    }
                    if (!hasSecureRequest) {
                        return;
                    }
                    // ACTIVATING_SECURE is set first, so a SECURE_SESSION_ERROR below is accepted
                    // and falls back to ACTIVATED.
                    setState(DrmState.ACTIVATING_SECURE, -1, -1);
                    boolean hasPeerInfo = this.peerInfo != null;
                    if (hasPeerInfo) {
                        StringBuilder sb = new StringBuilder("startSecureSession(): boxIP: ");
                        sb.append(this.peerInfo.getSessionId());
                        sb.append(" port: ");
                        sb.append(this.peerInfo.getStatus());
                        this.secureSession = VGDrmFactory.getInstance().createVGDrmSecureSession();
                        try {
                            this.secureSession.setPeerIP(this.peerInfo.getSessionId());
                            this.secureSession.setPeerPort(this.peerInfo.getStatus());
                            // The outcome arrives later as a secure-session status broadcast,
                            // which the receiver matches against this session object.
                            this.secureSession.openAsync();
                        } catch (IllegalStateException | VGDrmSecureSessionException unused) {
                            setErrorState(DrmError.SECURE_SESSION_ERROR, -1, -1);
                        }
                        return;
                    }
                    setErrorState(DrmError.SECURE_SESSION_ERROR, -1, -1);
                    return;
                }
                default:
                    return;
            }
        }
    }

    /**
     * Sets INITIALIZING, configures the controller, then either re-runs initDrm or binds the
     * service. The binding result comes back as a SERVICE_BINDING broadcast.
     */
    private synchronized void initialize() {
        setState(DrmState.INITIALIZING, -1, -1);
        this.controller = VGDrmFactory.getInstance().getVGDrmController();
        StringBuilder sb = new StringBuilder("DRM version = ");
        sb.append(this.controller.getDrmVersion());
        try {
            Context context = this.appContext;
            ActivationData activationData = this.drmConfig;
            HashMap hashMap = new HashMap();
            // The shutdown delay is at least 300 seconds: a retryCount of 120 gives "300", 600
            // gives "600", and no config gives "300".
            String valueOf = (activationData == null || activationData.retryCount <= 300) ? "300" : String.valueOf(activationData.retryCount);
            hashMap.put("WRAPPER_AUTOMATIC_SHUTDOWN_DELAY_SECONDS", valueOf);
            String url = activationData != null ? activationData.url : null;
            // The download path falls back to the external files directory. The folder name
            // defaults to "dvodfolder" and is joined with a single slash; for example, url
            // "/data/files" and no token give "/data/files/dvodfolder". An empty token appends
            // nothing.
            if (url == null) {
                File externalFilesDir = context.getExternalFilesDir(null);
                if (externalFilesDir != null) {
                    url = externalFilesDir.getPath();
                }
            }
            if (url != null) {
                String token = activationData != null ? activationData.token : null;
                if (token == null) {
                    token = "dvodfolder";
                }
                if (token != null && !token.isEmpty()) {
                    if (!url.endsWith("/")) {
                        url = url + "/";
                    }
                    url = url + token;
                }
            }
            if (url != null && !url.isEmpty()) {
                hashMap.put("SDK_CONTENT_DOWNLOAD_PATH", url);
            }
            this.controller.setConfiguration(this.appContext, hashMap);
        } catch (Exception e) {
            StringBuilder sb2 = new StringBuilder("Attempted to set config after setup:");
            sb2.append(e.getMessage());
        }
        try {
            // After a reinit release, initDrm is used because the service was shut down, not
            // unbound. A false return from bindVGDrmService fails at once; the state is
            // INITIALIZING, so that error is accepted.
            if (this.reinitRequired) {
                this.controller.initDrm(this.appContext);
            } else if (!this.controller.bindVGDrmService(this.appContext, this)) {
                failInitialization();
            }
        } catch (VGDrmInitializationException e2) {
            StringBuilder sb3 = new StringBuilder("DRM initialisation exception: ");
            sb3.append(e2.getMessage());
            failInitialization();
        }
    }

    private void failInitialization() {
        setErrorState(DrmError.INITIALIZATION_ERROR, -1, -1);
    }

    /**
     * Re-runs initialize after 200 ms on the handler's thread. initialize is synchronized, so it
     * waits for any call in progress.
     */
    private void scheduleInitialize() {
        this.handler.postDelayed(new Runnable() {
            @Override
            public final void run() {
                DrmWrapper.this.initialize();
            }
        }, 200L);
    }

    final String getDeviceIdentifier() {
        return this.controller.getUniqueDeviceIdentifier();
    }

    /**
     * Answers the activation requester. It casts to ActivationRequestData, so other DeviceInfo
     * implementations throw ClassCastException. The device type is passed as 5 for STB and 1
     * otherwise.
     */
    @Override
    public final synchronized void onDeviceInfo(DeviceInfo deviceInfo) {
        String deviceId = deviceInfo.getDeviceId();
        String deviceName = deviceInfo.getDeviceName();
        int i = ((ActivationRequestData) deviceInfo).deviceType == DeviceType.STB ? 5 : 1;
        // The listener is set before activateDevice, so onActivationResult can reach this wrapper.
        this.controller.setOnActivationListener(this);
        try {
            if (deviceName != null) {
                String deviceModel = deviceInfo.getDeviceModel();
                String deviceIdentifier = getDeviceIdentifier();
                if (deviceModel != null) {
                    // The model is prefixed to the controller's identifier, so model "M1" and
                    // identifier "42" give "M1" + "42" = "M142".
                    deviceIdentifier = deviceModel + deviceIdentifier;
                }
                VGDrmController.VGDrmActivationReason vGDrmActivationReason = VGDrmController.VGDrmActivationReason.VGDRM_ACTIVATION_REASON_NEW_DEVICE;
                VGDrmController.VGDrmActivationType vGDrmActivationType = VGDrmController.VGDrmActivationType.VGDRM_ACTIVATION_TYPE_NORMAL;
                String.format("Calling activate device on VGDrmController, username= %s, token = %s, deviceName = %s", deviceId, deviceName, deviceIdentifier);
                // getDeviceId is passed as the username and getDeviceName as the token.
                this.controller.activateDevice(i, deviceId, deviceName, vGDrmActivationReason, deviceIdentifier, vGDrmActivationType);
                return;
            }
            // With no token, activation ends as TOKEN_ERROR, which falls back to INITIALIZED and
            // fails the queued requests.
            setErrorState(DrmError.TOKEN_ERROR, -1, -1);
        } catch (VGDrmActivationException e) {
            setErrorState(DrmError.ACTIVATION_ERROR, -1, -1);
            StringBuilder sb = new StringBuilder("DRM Activation exception: ");
            sb.append(e.getMessage());
        }
    }

    /**
     * A plain success from the requester carries no device info, so it ends the activation attempt
     * as a token error with status -101.
     */
    @Override
    public final synchronized void onSuccess() {
        handleTokenError(-101);
    }

    private void handleTokenError(int status) {
        setErrorState(DrmError.TOKEN_ERROR, status, -1);
    }

    @Override
    public final synchronized void onActivationResult(int status, int extendedStatus) {
        StringBuilder sb = new StringBuilder("onActivationResult: ");
        sb.append(status);
        sb.append(", extended status: ");
        sb.append(extendedStatus);
        this.controller.setOnActivationListener(null);
        if (status == 0 || status == -34668532) {
            setState(DrmState.ACTIVATED, status, extendedStatus);
            // After ACTIVATED serves the activation requests, this may go on to open a secure
            // session for any queued shouldRetry requests.
            advanceState(status);
        } else {
            // Falls back to INITIALIZED and fails every queued request.
            setErrorState(DrmError.ACTIVATION_ERROR, status, extendedStatus);
            StringBuilder sb2 = new StringBuilder("DRM activation error: ");
            sb2.append(status);
            sb2.append(", ext. status: ");
            sb2.append(extendedStatus);
        }
    }

    /**
     * Serves plain requests, with neither activation nor shouldRetry. It walks backwards so
     * removing by index doesn't skip the next element.
     */
    private void drainInitializedRequests() {
        for (int size = this.pendingRequests.size() - 1; size >= 0; size--) {
            DrmClientRequest drmClientRequest = this.pendingRequests.get(size);
            if (!drmClientRequest.client.isActivation() && !drmClientRequest.client.shouldRetry(drmClientRequest.data)) {
                drmClientRequest.client.onRequestSuccess(drmClientRequest.data);
                this.pendingRequests.remove(size);
            }
        }
    }

    /**
     * Serves activation requests that don't need a secure session, walking backwards for the same
     * reason.
     */
    private void drainActivatedRequests() {
        if (this.pendingRequests.size() > 0) {
            String.format("onDrmAvailable %d drm requests waiting", Integer.valueOf(this.pendingRequests.size()));
        }
        for (int size = this.pendingRequests.size() - 1; size >= 0; size--) {
            DrmClientRequest drmClientRequest = this.pendingRequests.get(size);
            if (drmClientRequest.client.isActivation() && !drmClientRequest.client.shouldRetry(drmClientRequest.data)) {
                drmClientRequest.client.onRequestSuccess(drmClientRequest.data);
                this.pendingRequests.remove(size);
            }
        }
    }

    private void drainSecureRequests() {
        if (this.pendingRequests.size() > 0) {
            String.format("onDrmActivatedSecure %d requests waiting", Integer.valueOf(this.pendingRequests.size()));
        }
        // The requests that wait for the secure session, in order; the others stay.
        for (int index = 0; index < this.pendingRequests.size(); ) {
            // The index moves on only when nothing was removed, because a removal shifts the next
            // request into the current slot.
            DrmClientRequest drmClientRequest = this.pendingRequests.get(index);
            if (drmClientRequest.client.shouldRetry(drmClientRequest.data)) {
                StringBuilder sb = new StringBuilder("calling onDrmReady for request ");
                sb.append(drmClientRequest.client);
                drmClientRequest.client.onRequestSuccess(drmClientRequest.data);
                this.pendingRequests.remove(index);
            } else {
                index++;
            }
        }
    }

    /**
     * The queue is copied and cleared before any callback runs, so a client that re-enqueues from
     * onRequestError isn't wiped or caught mid-iteration. Each reference is released first; for
     * example, with keys {A, B} both queued, the second release empties keys and shuts the DRM
     * down.
     */
    private void failPendingRequests(DrmError drmError, int status, int extendedStatus) {
        if (this.pendingRequests.size() > 0) {
            String.format("handleInitialisationErrorForPendingRequests %d requests waiting", Integer.valueOf(this.pendingRequests.size()));
        }
        List<DrmClientRequest> failedRequests = new ArrayList<DrmClientRequest>(this.pendingRequests);
        this.pendingRequests.clear();
        for (DrmClientRequest drmClientRequest : failedRequests) {
            releaseReference(drmClientRequest.reference, false);
            drmClientRequest.client.onRequestError(drmClientRequest.data, drmError, status, extendedStatus);
        }
    }

    /**
     * An unknown reference does nothing. Only removing the last reference tears down: it clears
     * the listener, closes the secure session and broadcasts INACTIVE. Then it either shuts the
     * DRM down and re-initializes after 200 ms while keeping the receiver, or unbinds the service
     * and unregisters the receiver.
     */
    private void releaseReference(String reference, boolean reinit) {
        if (this.keys.remove(reference)) {
            StringBuilder sb = new StringBuilder("shutdownDrmIfNecessary(): reference count:");
            sb.append(this.keys.size());
            if (this.keys.isEmpty()) {
                this.keys.clear();
                this.controller.setOnActivationListener(null);
                closeSecureSession();
                setState(DrmState.INACTIVE, -1, -1);
                if (reinit) {
                    VGDrmFactory.getInstance().getVGDrmController().shutDownDrm(this.appContext);
                    scheduleInitialize();
                    registerReceiver();
                } else {
                    VGDrmFactory.getInstance().getVGDrmController().unbindVGDrmService(this.appContext, this);
                    LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(getReceiver());
                    this.receiverRegistered = false;
                    // Send a dummy broadcast through a short-lived receiver
                    DrmReceiverHelper drmReceiverHelper = new DrmReceiverHelper(this.appContext);
                    IntentFilter createDummyFilter = DrmReceiverHelper.createDummyFilter();
                    DummyBroadcastReceiver dummyReceiver = new DummyBroadcastReceiver(drmReceiverHelper);
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(drmReceiverHelper.context);
                    localBroadcastManager.registerReceiver(dummyReceiver, createDummyFilter);
                    localBroadcastManager.sendBroadcast(new Intent("com.welravel.sky.playerframework.action.DUMMY_ACTION_NOTIFCATION"));
                    localBroadcastManager.unregisterReceiver(dummyReceiver);
                }
                // Read by the next initialize to pick initDrm over binding, and by the receiver to
                // retry on status 2114978302.
                this.reinitRequired = reinit;
            }
        }
    }

    /**
     * A failure while closing is ignored, and the field is cleared either way so a later status
     * for this session no longer matches.
     */
    private void closeSecureSession() {
        if (this.secureSession != null) {
            try {
                this.secureSession.close();
            } catch (VGDrmSecureSessionException unused) {
            }
            this.secureSession = null;
        }
    }

    /**
     * Only ACTIVATED_SECURE drops back to ACTIVATED; from ACTIVATING_SECURE the state stays.
     * Queued requests aren't reconsidered here.
     */
    final synchronized void onSecureSessionLost() {
        closeSecureSession();
        if (this.state == DrmState.ACTIVATED_SECURE) {
            setState(DrmState.ACTIVATED, -1, -1);
        }
    }

    public final synchronized void release(String reference) {
        // A plain release unbinds the service once the last reference is gone, without
        // re-initializing.
        releaseAndReinit(reference, false);
    }

    public final synchronized void releaseAndReinit(String reference, boolean reinit) {
        releaseReference(reference, reinit);
    }

    private void registerReceiver() {
        // Registers only while INACTIVE. The flag prevents a second registration when advanceState
        // passes through INACTIVE again.
        if (DrmState.INACTIVE.equals(this.state) && !this.receiverRegistered) {
            IntentFilter intentFilter = new IntentFilter("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
            intentFilter.addCategory("com.solvolia.vgdrm.security.category.VGDRM_CATEGORY_SECURE_SESSION_STATUS");
            intentFilter.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_SERVICE_BINDING");
            LocalBroadcastManager.getInstance(this.appContext).registerReceiver(getReceiver(), intentFilter);
            this.receiverRegistered = true;
        }
    }

    private BroadcastReceiver getReceiver() {
        // One receiver instance is kept, so unregisterReceiver gets the same object that was
        // registered.
        if (this.receiver == null) {
            this.receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    // Broadcasts arrive on the main thread, so this takes the wrapper's lock like
                    // the synchronized methods do.
                    synchronized (DrmWrapper.this) {
                    StringBuilder sb = new StringBuilder("HomeNetworkBroadcastReceiver got message intent : ");
                    sb.append(intent);
                    if (intent.getAction().equals("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION")) {
                        if (intent.getCategories().contains("com.solvolia.vgdrm.security.category.VGDRM_CATEGORY_SECURE_SESSION_STATUS")) {
                            VGDrmSecureSession vGDrmSecureSession = (VGDrmSecureSession) intent.getSerializableExtra("vgdrmSecureSessionObj");
                            // Ignores statuses for other sessions and statuses that arrive after
                            // the session was closed and cleared.
                            if (vGDrmSecureSession == null || DrmWrapper.this.secureSession == null || !vGDrmSecureSession.equals(DrmWrapper.this.secureSession)) {
                                StringBuilder sb2 = new StringBuilder("unKnown secure session or null : session : ");
                                sb2.append(vGDrmSecureSession);
                            } else {
                                VGDrmSecureSessionStatus vGDrmSecureSessionStatus = (VGDrmSecureSessionStatus) intent.getSerializableExtra("vgdrmSecureSessionStatus");
                                StringBuilder sb3 = new StringBuilder("Proximity status: ");
                                sb3.append(vGDrmSecureSessionStatus.getProximityStatus());
                                sb3.append(" Proximity payload: ");
                                sb3.append(vGDrmSecureSessionStatus.getProximityPayload());
                                StringBuilder sb4 = new StringBuilder("Session status: ");
                                sb4.append(vGDrmSecureSessionStatus.getSecureSessionStatus());
                                sb4.append(" Session payload: ");
                                sb4.append(vGDrmSecureSessionStatus.getSecureSessionPayload());
                                sb4.append(" : toString = ");
                                sb4.append(vGDrmSecureSession.toString());
                                boolean resetRetryLimit = true;
                                // A secure-session failure takes precedence; proximity is checked
                                // only when the session status is 0.
                                if (vGDrmSecureSessionStatus.getSecureSessionStatus() != 0) {
                                    StringBuilder sb5 = new StringBuilder("SECURE SESSION STATUS FAILURE : ");
                                    sb5.append(vGDrmSecureSessionStatus.getSecureSessionStatus());
                                    sb5.append(" ,");
                                    sb5.append(vGDrmSecureSessionStatus.getSecureSessionPayload());
                                    // Only -35651529 is retried. With retryLimit 1 and retryCount
                                    // 0, it deactivates to INITIALIZED, restarts activation and
                                    // sets retryCount to 1. A second such status then fails with
                                    // retryCount reset to 0.
                                    if (vGDrmSecureSessionStatus.getSecureSessionStatus() != -35651529) {
                                        DrmWrapper.this.setErrorState(DrmError.SECURE_SESSION_ERROR, vGDrmSecureSessionStatus.getSecureSessionStatus(), vGDrmSecureSessionStatus.getSecureSessionPayload());
                                    } else if (DrmWrapper.this.retryCount < DrmWrapper.this.retryLimit) {
                                        // Deactivate and run the state machine again
                                        DrmWrapper.this.deactivate();
                                        DrmWrapper.this.advanceState(-1);
                                        DrmWrapper.this.retryCount++;
                                        resetRetryLimit = false;
                                    } else {
                                        DrmWrapper.this.retryCount = 0;
                                        DrmWrapper.this.setErrorState(DrmError.SECURE_SESSION_ERROR, vGDrmSecureSessionStatus.getSecureSessionStatus(), vGDrmSecureSessionStatus.getSecureSessionPayload());
                                    }
                                } else if (vGDrmSecureSessionStatus.getProximityStatus() != 0) {
                                    StringBuilder sb6 = new StringBuilder("PROXIMITY STATUS FAILURE : ");
                                    sb6.append(vGDrmSecureSessionStatus.getProximityStatus());
                                    sb6.append(" ,");
                                    sb6.append(vGDrmSecureSessionStatus.getProximityPayload());
                                    DrmWrapper.this.setErrorState(DrmError.PROXIMITY_ERROR, vGDrmSecureSessionStatus.getProximityStatus(), vGDrmSecureSessionStatus.getProximityPayload());
                                } else {
                                    // Both statuses are 0 here, and ACTIVATED_SECURE serves every
                                    // queued shouldRetry request.
                                    DrmWrapper.this.setState(DrmState.ACTIVATED_SECURE, vGDrmSecureSessionStatus.getSecureSessionStatus(), vGDrmSecureSessionStatus.getProximityStatus());
                                }
                                if (resetRetryLimit) {
                                    DrmWrapper.this.retryLimit = 1;
                                }
                            }
                        } else if (intent.getCategories().contains("com.solvolia.vgdrm.category.VGDRM_CATEGORY_SERVICE_BINDING") && DrmWrapper.this.state == DrmState.INITIALIZING) {
                            // A missing status defaults to 1, a failure, and the extended status
                            // defaults to the status. Status 0 forces it to 0: status 0 with
                            // extended 7 gives 0 and INITIALIZED, while status 3 with no extended
                            // status gives 3 and an initialization error.
                            int initStatus = intent.getIntExtra("serviceInitStatus", 1);
                            int initExtendedStatus = intent.getIntExtra("serviceInitExtendedStatus", initStatus);
                            if (initStatus == 0) {
                                initExtendedStatus = 0;
                            }
                            StringBuilder sb7 = new StringBuilder("onInitializationResult: status ");
                            sb7.append(initExtendedStatus);
                            sb7.append(", unique device name:");
                            sb7.append(DrmWrapper.this.getDeviceIdentifier());
                            DrmWrapper.this.controller.setOnInitializationListener(null);
                            // During a reinit, 2114978302 makes initialize run again after 200 ms.
                            // reinitRequired stays true, so this repeats while that status keeps
                            // arriving.
                            if (DrmWrapper.this.reinitRequired && initExtendedStatus == 2114978302) {
                                DrmWrapper.this.scheduleInitialize();
                            } else {
                                StringBuilder sb8 = new StringBuilder("unique device name:");
                                sb8.append(DrmWrapper.this.getDeviceIdentifier());
                                DrmWrapper.this.reinitRequired = false;
                                if (initExtendedStatus != 0 && initExtendedStatus != 2114978302) {
                                    DrmWrapper.this.setErrorState(DrmError.INITIALIZATION_ERROR, initExtendedStatus, -1);
                                } else {
                                    DrmWrapper.this.setState(DrmState.INITIALIZED, initExtendedStatus, -1);
                                    // Passes the accepted status on, so the INITIALIZED branch can
                                    // go straight to activation.
                                    DrmWrapper.this.advanceState(initExtendedStatus);
                                }
                            }
                        }
                    }
                    }
                }
            };
        }
        return this.receiver;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        StringBuilder sb = new StringBuilder("onServiceConnected() called with: name = [");
        sb.append(componentName);
        sb.append("], service = [");
        sb.append(iBinder);
        sb.append("]");
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        StringBuilder sb = new StringBuilder("onServiceDisconnected() called with: name = [");
        sb.append(componentName);
        sb.append("]");
    }
}

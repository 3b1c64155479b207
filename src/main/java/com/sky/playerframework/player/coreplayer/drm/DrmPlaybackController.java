/*
 * Runs one DRM playback attempt at a time. setPlaybackParams queues a request on the shared
 * DrmWrapper, and DrmWrapper calls back into this controller. On success it registers a local
 * broadcast receiver and opens an OTT, file or home-network viewing session chosen by the item
 * type. Session broadcasts then reach the receiver, which passes the session's local URL to the
 * listener through onMessage or maps failure codes to DrmError values. PlaybackState gates the
 * flow, and prepare tears it down: it stops the session, unregisters the receiver, releases the
 * URL and returns to INACTIVE.
 */
package com.sky.playerframework.player.coreplayer.drm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.solvolia.vgdrm.api.generic.VGDrmAppInfo;
import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmCatalogException;
import com.solvolia.vgdrm.api.generic.VGDrmFactory;
import com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException;
import com.solvolia.vgdrm.api.generic.VGDrmLocalCatalog;
import com.solvolia.vgdrm.api.generic.VGDrmProtectionType;
import com.solvolia.vgdrm.api.generic.VGDrmStatus;
import com.solvolia.vgdrm.api.generic.VGDrmURLType;
import com.solvolia.vgdrm.api.media.VGDrmFileViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmHomeNetworkStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmOTTStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmStreamViewingSession.VGDrmStreamViewingSessionType;
import com.solvolia.vgdrm.api.media.VGDrmViewingSession;
import com.sky.playerframework.player.coreplayer.api.drm.DrmErrorListener;
import com.sky.playerframework.player.coreplayer.api.drm.DrmPlayer;
import com.sky.playerframework.player.coreplayer.api.player.ItemType;
import com.sky.playerframework.player.coreplayer.api.player.PlaybackParams;
import com.sky.playerframework.player.coreplayer.drm.impl.DrmClientRequest;

/**
 * Serves as both the player-facing DrmPlayer and the DrmRequestCallback passed to DrmWrapper with
 * each queued request.
 */
public final class DrmPlaybackController implements DrmPlayer, DrmRequestCallback {
    /**
     * Holds the application context instead of the caller's, so a registered receiver does not
     * keep a shorter-lived context alive.
     */
    private final Context context;
    /**
     * Created lazily by getViewingSessionReceiver and then reused, so the instance that was
     * registered is the same one later unregistered.
     */
    private BroadcastReceiver viewingSessionReceiver;
    /**
     * Shared instance from DrmWrapper.getInstance; setPlaybackParams and prepare skip their
     * wrapper calls when it is null.
     */
    private DrmWrapper drmManager;
    /**
     * URL of the most recent request, kept so prepare can pass it to release.
     */
    private String url;
    /**
     * Set in onRequestSuccess once a session is started; stays unset for a missing file asset or a
     * null item type, and getState and prepare read it.
     */
    private VGDrmViewingSession viewingSession;
    private PlaybackState state;
    /**
     * May be null, so every callback path checks it before calling it.
     */
    private DrmErrorListener listener;

    public DrmPlaybackController(Context context) {
        this.context = context.getApplicationContext();
        this.drmManager = DrmWrapper.getInstance(context);
        this.state = PlaybackState.INACTIVE;
    }

    @Override
    public void setPlaybackParams(PlaybackParams params) {
        new StringBuilder("startDrmPlayback() called with: params = [").append(params).append("]");
        // A call made while a request is still queued is ignored; from any other state a new
        // request is enqueued.
        if (state != PlaybackState.DRM_REQUESTED) {
            // A listener is a precondition here, because every later result is delivered only
            // through it.
            if (listener == null) {
                throw new IllegalStateException("PlaybackListener should be set for " + DrmPlayer.class +
                        " using " + "setDrmPlaybackListener() method");
            }
            if (drmManager != null) {
                // The state changes before enqueueing, so a repeated call in the meantime falls
                // into the ignored branch above.
                this.state = PlaybackState.DRM_REQUESTED;
                url = params.getUrl();
                // The callbacks cast their requestData to PlaybackParams, so the request has to
                // carry these params along with this controller as callback.
                DrmClientRequest request = new DrmClientRequest(url, params, this);
                drmManager.enqueueRequest(request);
            }
        }
    }

    @Override
    public void prepare() {
        // Leaving PLAYBACK_REQUESTED first makes the receiver drop any broadcast that arrives
        // while the session is stopping.
        state = PlaybackState.STOP_REQUESTED;
        if (viewingSession != null) {
            try {
                // A failure to stop is swallowed, so the finally block and the rest of the
                // teardown still run.
                viewingSession.stop();
            } catch (VGDrmIllegalStateException e) {
                e.toString();
            } finally {
                // The receiver is unregistered here when a session exists.
                unregisterReceiver();
            }
        } else {
            // The receiver is registered in onRequestSuccess before the session is created, so
            // a file item with no asset still needs it unregistered.
            unregisterReceiver();
        }
        // Releases whatever the wrapper holds for the last requested URL.
        if (drmManager != null) {
            drmManager.release(url);
        }
        if (listener != null) {
            listener.onReset();
        }
        // INACTIVE lets the next setPlaybackParams enqueue a fresh request.
        this.state = PlaybackState.INACTIVE;
    }

    @Override
    public int getState() {
        // Only stream sessions report network status; file sessions and the no-session case return
        // 0.
        if (viewingSession != null && viewingSession instanceof VGDrmStreamViewingSession) {
            final int[] lastNetworkStatus = ((VGDrmStreamViewingSession) viewingSession).getLastNetworkStatus();
            // The first element is compared with a fixed code and only then is the second
            // returned; for example {-41942933, 5} gives 5, and any other first value gives 0.
            if (lastNetworkStatus[0] == -41942933) {
                return lastNetworkStatus[1];
            }
        }
        return 0;
    }

    @Override
    public void setErrorListener(DrmErrorListener listener) {
        this.listener = listener;
    }

    @Override
    public void stop() {
        // Only drops the listener; a running session goes on until prepare, and later results find
        // no listener and are not reported.
        listener = null;
    }

    /**
     * Returns null either for a null record id or when the catalog lookup throws, and the caller
     * treats both as an asset-not-found error.
     */
    private static VGDrmAsset findAssetByRecordId(Long recordId) {
        VGDrmAsset theAsset = null;
        if (recordId != null) {
            // The asset comes from the local catalog of the VGDrmFactory singleton.
            VGDrmLocalCatalog vgDrmLocalCatalog = VGDrmFactory.getInstance().getVGDrmLocalCatalog();
            try {
                theAsset = vgDrmLocalCatalog.getAssetByRecordId(recordId);
            } catch (VGDrmCatalogException e) {
                new StringBuilder("Asset not found: ").append(e.toString());
            }
        }
        return theAsset;
    }

    // region DrmRequestCallback
    @Override
    public void onRequestSuccess(Object requestData) {
        new StringBuilder("onDrmReady() called with: requestData = [").append(requestData).append("]");
        // Entering PLAYBACK_REQUESTED before the receiver is registered means broadcasts from the
        // session started below pass the receiver's state check.
        state = PlaybackState.PLAYBACK_REQUESTED;
        final PlaybackParams params = (PlaybackParams) requestData;

        String.format("openNetworkPlayingSession(): requesting playback for:%s", params);
        // One action with two categories, because the receiver handles both session status notices
        // and app-info notices.
        final IntentFilter intentFilter = new IntentFilter("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
        intentFilter.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_VIEWING_SESSION");
        intentFilter.addCategory("com.solvolia.vgdrm.media.category.VGDRM_CATEGORY_APP_INFO_AVAILABLE");
        // Registered before any session is started, so no status broadcast from startAsync can
        // arrive ahead of the receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(getViewingSessionReceiver(), intentFilter);

        // With a null item type the receiver is registered but no session is opened.
        if (params.getItemType() != null) {
            switch (params.getItemType()) {
                // Both linear OTT types open a live-stream OTT session; only VOD_OTT below opens a
                // VOD one.
                case LINEAR_RESTART_OTT:
                case LINEAR_OTT:
                    //OTT Live
                    new StringBuilder("openOttLiveViewingSession: ").append(params);

                    VGDrmOTTStreamViewingSession liveOttSession =
                            VGDrmFactory.getInstance().createVGDrmOTTStreamViewingSession(VGDrmStreamViewingSessionType.VGDRM_VIEWING_SESSION_TYPE_LIVE_STREAM);
                    liveOttSession.setURLType(VGDrmURLType.VGDRM_URL_TYPE_FULL);
                    liveOttSession.setURL(params.getUrl());
                    liveOttSession.setContentId(params.getContentId());
                    // Only protected content gets the token and the CISCO_DRM protection type;
                    // anything else is marked unprotected.
                    if (params.isDrmProtected()) {
                        liveOttSession.setDrmToken(params.getDrmToken());
                        liveOttSession.setProtectionType(VGDrmProtectionType.VGDRM_PROTECTION_TYPE_CISCO_DRM);
                        liveOttSession.setDrmOfferPacket("00");
                    } else {
                        liveOttSession.setProtectionType(VGDrmProtectionType.VGDRM_PROTECTION_TYPE_NONE);
                    }
                    // Results come back asynchronously as broadcasts to the receiver, not as a
                    // return value.
                    liveOttSession.startAsync();
                    viewingSession = liveOttSession;
                    break;
                // Set up exactly like the live case except for the VOD session type.
                case VOD_OTT:
                    //OTT VOD
                    new StringBuilder("openOttVodViewingSession: ").append(params);
                    VGDrmOTTStreamViewingSession vodOttSession =
                            VGDrmFactory.getInstance().createVGDrmOTTStreamViewingSession(VGDrmStreamViewingSessionType.VGDRM_VIEWING_SESSION_TYPE_VOD);
                    vodOttSession.setURLType(VGDrmURLType.VGDRM_URL_TYPE_FULL);
                    vodOttSession.setURL(params.getUrl());
                    vodOttSession.setContentId(params.getContentId());
                    if (params.isDrmProtected()) {
                        vodOttSession.setDrmToken(params.getDrmToken());
                        vodOttSession.setProtectionType(VGDrmProtectionType.VGDRM_PROTECTION_TYPE_CISCO_DRM);
                        vodOttSession.setDrmOfferPacket("00");
                    } else {
                        vodOttSession.setProtectionType(VGDrmProtectionType.VGDRM_PROTECTION_TYPE_NONE);
                    }
                    vodOttSession.startAsync();
                    viewingSession = vodOttSession;
                    break;

                // Both local file types play an asset from the local catalog, found through the
                // params' record id.
                case LOCAL_SIDELOAD_FILE:
                case LOCAL_OTT_DOWNLOAD_FILE:
                    new StringBuilder("openFileViewingSession: ").append(params);
                    final VGDrmAsset asset = findAssetByRecordId(params.getRecordId());
                    if (asset != null) {
                        final VGDrmFileViewingSession fileViewingSession = VGDrmFactory.getInstance().createVGDrmFileViewingSession();
                        fileViewingSession.setAsset(asset);
                        // File sessions use CISCO_DRM whatever isDrmProtected says.
                        fileViewingSession.setProtectionType(VGDrmProtectionType.VGDRM_PROTECTION_TYPE_CISCO_DRM);
                        fileViewingSession.startAsync();
                        viewingSession = fileViewingSession;
                    } else {
                        // No asset for this record id: report it as an asset-not-found error
                        reportSessionError(-41942825);
                    }
                    break;
                // Every other item type opens a home-network session: LINEAR gets a live-stream
                // session and the rest get a VOD session.
                default:
                    new StringBuilder("openHomeViewingSession: ").append(params);
                    VGDrmHomeNetworkStreamViewingSession homeSession;
                    if (params.getItemType() == ItemType.LINEAR) {
                        homeSession =
                                VGDrmFactory.getInstance().createVGDrmHomeNetworkViewingSession(VGDrmStreamViewingSessionType.VGDRM_VIEWING_SESSION_TYPE_LIVE_STREAM);
                    } else {
                        homeSession =
                                VGDrmFactory.getInstance().createVGDrmHomeNetworkViewingSession(VGDrmStreamViewingSessionType.VGDRM_VIEWING_SESSION_TYPE_VOD);
                    }
                    // Reuses the wrapper's secure session when it has one.
                    if (drmManager.secureSession != null) {
                        homeSession.setSecureSession(drmManager.secureSession);
                    }
                    homeSession.setURLType(VGDrmURLType.VGDRM_URL_TYPE_FULL);
                    homeSession.setURL(params.getUrl());
                    homeSession.setProtectionType(VGDrmProtectionType.VGDRM_PROTECTION_TYPE_CISCO_DRM);
                    if (params.getItemType() != ItemType.LINEAR) {
                        // start position is only set for non-linear content
                        homeSession.setStartPos((int) params.getPlayPosition());
                    }
                    homeSession.startAsync();
                    viewingSession = homeSession;
                    break;
            }
        }
    }

    @Override
    public boolean shouldRetry(Object requestData) {
        // The answer depends only on the item type's isSecureSessionRequired, so the params here
        // need a non-null item type.
        final PlaybackParams params = (PlaybackParams) requestData;
        return params.getItemType().isSecureSessionRequired();
    }

    @Override
    public void onRequestError(Object requestData, DrmWrapper.DrmError errorState, int errorStatus, int extendedErrorStatus) {
        new StringBuilder("onDrmInitializeError() called with: requestData = [").append(requestData).append("], errorState = [")
                .append(errorState).append("], errorStatus = [").append(errorStatus).append("],extendedErrorStatus = [")
                .append(extendedErrorStatus).append("]");
        // Resetting to INACTIVE before mapping lets a new setPlaybackParams be queued even when no
        // branch below matches.
        this.state = PlaybackState.INACTIVE;
        // The checks run in order (initialization, setup, secure session) and the first match
        // wins; an error matching none of them produces no callback.
        if (DrmErrorMapper.isInitializationStatusError(errorState, errorStatus)) {
            if (listener != null) {
                com.sky.playerframework.player.coreplayer.api.drm.DrmError errorType = DrmErrorMapper.toInitializationError(errorStatus);
                // Initialization and setup failures are reported as warnings through onWarning,
                // not through onError.
                listener.onWarning(errorType, errorStatus);
            }
        } else if (DrmErrorMapper.isSetupError(errorState)) {

            if (listener != null) {
                final com.sky.playerframework.player.coreplayer.api.drm.DrmError errorType = DrmErrorMapper.toActivationError(errorStatus);
                listener.onWarning(errorType, errorStatus);
            }
        } else if (DrmErrorMapper.isSecureSessionError(errorState)) {
            if (listener != null) {
                final com.sky.playerframework.player.coreplayer.api.drm.SecureSessionError errorType = DrmErrorMapper.toSecureSessionError(errorStatus);
                // Secure-session failures use their own error type and callback.
                listener.onSecureSessionError(errorType, errorStatus);
            }
        }
    }

    @Override
    public boolean isActivation() {
        // Always reports true, whatever the request.
        return true;
    }
    // endregion

    private void unregisterReceiver() {
        // Goes through the getter so the exact registered instance is removed; if none was created
        // yet, one is created here first.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(getViewingSessionReceiver());
    }

    private BroadcastReceiver getViewingSessionReceiver() {
        if (viewingSessionReceiver == null) {
            viewingSessionReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    new StringBuilder("Viewing Session BroadcastReceiver got message ").append(intent.getAction());
                    // Broadcasts are acted on only in PLAYBACK_REQUESTED, so anything arriving
                    // after an error or during prepare is dropped.
                    if (state == PlaybackState.PLAYBACK_REQUESTED && intent.getAction().equals("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION")) {
                        if (intent.getCategories().contains("com.solvolia.vgdrm.category.VGDRM_CATEGORY_VIEWING_SESSION")) {
                            // Every status notice is expected to carry a VGDrmStatus extra; its
                            // code selects the branch below.
                            VGDrmStatus vgDrmStatus = (VGDrmStatus) intent.getSerializableExtra("vgdrmStatusObj");
                            int statusCode = vgDrmStatus.getStatusCode();
                            // one status hands over the local URL, one is ignored, all others are errors
                            if (statusCode == 1032585360) {
                                try {
                                    // The URL is read from the session object carried in the
                                    // intent, not from the viewingSession field.
                                    String url = ((VGDrmViewingSession) intent.getSerializableExtra("viewingSessionObject")).getLocalURL();
                                    if (listener != null) {
                                        listener.onMessage(url);
                                    }
                                } catch (VGDrmIllegalStateException e) {
                                    new StringBuilder("Failed to get local url: ").append(e.toString());
                                    // If the URL cannot be read, the attempt ends with a general
                                    // DRM error and the code -1.
                                    state = PlaybackState.INACTIVE;
                                    if (listener != null) {
                                        listener.onError(com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_GENERAL_ERROR, -1);
                                    }
                                }
                            } else if (statusCode != 2141192193) {
                                // Any code other than the two handled above ends the attempt
                                // before it is mapped and reported.
                                state = PlaybackState.INACTIVE;
                                reportSessionError(statusCode);
                            }
                        } else if (intent.getCategories().contains("com.solvolia.vgdrm.media.category.VGDRM_CATEGORY_APP_INFO_AVAILABLE")) {
                            // App-info notices carry no status; their app data is passed on as a
                            // debug message.
                            String message = ((VGDrmAppInfo) intent.getSerializableExtra("vgdrmExtraAppInformation")).getAppData();
                            if (listener != null) {
                                listener.onDebugMessage(message);
                            }
                        }
                    }
                }
            };
        }
        return viewingSessionReceiver;
    }

    private void reportSessionError(final int statusCode) {
        // Without a listener the error is dropped entirely.
        if (listener != null) {
            // Starts as the general error, so any code not listed in the switch is reported as
            // PLAYBACK_DRM_GENERAL_ERROR.
            com.sky.playerframework.player.coreplayer.api.drm.DrmError errorType =
                    com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_GENERAL_ERROR;
            // Maps each code to its error type; for example, -41942825, sent by onRequestSuccess
            // for a missing asset, becomes PLAYBACK_DOWNLOAD_ASSET_NOT_FOUND.
            switch (statusCode) {
                // Both codes map to the same external-display error; several cases below also
                // group two codes.
                case -1115684667:
                case -41942844:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_EXTERNAL_DISPLAY_BLOCKED;
                    break;
                case -41942935:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_SESSION_ERROR;
                    break;
                case -41942919:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_LOCALIZATION_FAILED;
                    break;
                case -41942917:
                case -18874364:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_USER_NOT_ENTITLED;
                    break;
                case -41942916:
                case -18874363:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_ENTITLEMENT_EXPIRED;
                    break;
                case -41942913:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_USER_NOT_ACTIVATED;
                    break;
                case -41942911:
                case -41942820:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_INTERNAL_ERROR;
                    break;
                case -41942902:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DOWNLOAD_WRITE_FAILED;
                    break;
                case -41942901:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DOWNLOAD_DISK_FULL;
                    break;
                case -41942894:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_THIRD_PARTY_SERVER_ERROR;
                    break;
                case -41942893:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_CONCURRENCY_ERROR;
                    break;
                case -41942891:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_DEVICE_IS_ROOTED;
                    break;
                case -41942882:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_LICENSE_ACQUISITION_TIMED_OUT;
                    break;
                case -41942878:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_VIEWING_NOT_ALLOWED;
                    break;
                // The eight consecutive codes from -41942876 to -41942869 all map to the
                // communication error.
                case -41942876:
                case -41942875:
                case -41942874:
                case -41942873:
                case -41942872:
                case -41942871:
                case -41942870:
                case -41942869:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_COMMUNICATION_ERROR;
                    break;
                case -41942853:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_DEVICE_TYPE_UNAUTHORIZED;
                    break;
                case -41942852:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_COULD_NOT_VERIFY_ENTITLEMENTS;
                    break;
                case -41942831:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_CONTENT_REDISTRIBUTION_ERROR;
                    break;
                case -41942830:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_CONTENT_REDISTRIBUTION_DEVICE_ERROR;
                    break;
                // Maps to the same type as -41942853 above, so two separate codes report
                // DEVICE_TYPE_UNAUTHORIZED.
                case -41942829:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_DEVICE_TYPE_UNAUTHORIZED;
                    break;
                case -41942826:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DOWNLOAD_BOOKING_INTERRUPTED;
                    break;
                case -41942825:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DOWNLOAD_ASSET_NOT_FOUND;
                    break;
                case -41942824:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_CONTENT_TRANSFER_INTERRUPTED;
                    break;
                case -41942821:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_INCORRECT_ENCRYPTION;
                    break;
                case -37748735:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DOWNLOAD_CATALOG_NOT_AVAILABLE;
                    break;
                case -35651576:
                    errorType = com.sky.playerframework.player.coreplayer.api.drm.DrmError.PLAYBACK_DRM_ACTIVATION_REQUIRED;
                    break;
                default:
                    break;
            }
            // The original status code is passed along with the mapped type, so the listener can
            // tell grouped codes apart.
            listener.onError(errorType, statusCode);
        }
    }

    /**
     * States advance INACTIVE, DRM_REQUESTED in setPlaybackParams, then PLAYBACK_REQUESTED in
     * onRequestSuccess; request or session errors go back to INACTIVE, and prepare goes through
     * STOP_REQUESTED to INACTIVE.
     */
    private enum PlaybackState {
        INACTIVE,
        DRM_REQUESTED,
        PLAYBACK_REQUESTED,
        STOP_REQUESTED
    }
}

/*
 * Drives DRM downloads of two kinds, OTT downloads given as DownloadParams and home network
 * sideloads given as other SideloadParams, and reports their progress, state and errors to one
 * DownloadEventListener. A start call records the params and queues a DrmClientRequest on
 * DrmWrapper; DrmWrapper then calls back onRequestSuccess or onRequestError. Home network
 * sideloads build their request right away. OTT downloads first run a content info session, whose
 * result arrives as a local broadcast and is used to fill in bitrate and tracks. Both paths end in
 * onDownloadSessionAvailable, which adds the asset to the downloader and tracks it in
 * pendingDownloads until a broadcast reports an end state. The listener must be set before any
 * start call, and the broadcast receiver stays registered only while there is work to watch.
 */
package com.sky.playerframework.player.coreplayer.drm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solvolia.vgdrm.api.download.VGDrmDownloadAsset;
import com.solvolia.vgdrm.api.download.VGDrmDownloadRequest;
import com.solvolia.vgdrm.api.download.VGDrmHomeNetworkDownloadRequest;
import com.solvolia.vgdrm.api.download.VGDrmOTTDownloadRequest;
import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmAssetList;
import com.solvolia.vgdrm.api.generic.VGDrmCatalogException;
import com.solvolia.vgdrm.api.generic.VGDrmFactory;
import com.solvolia.vgdrm.api.generic.VGDrmLocalCatalog;
import com.solvolia.vgdrm.api.generic.VGDrmProtectionType;
import com.solvolia.vgdrm.api.generic.VGDrmStatus;
import com.solvolia.vgdrm.api.generic.VGDrmURLType;
import com.solvolia.vgdrm.api.media.VGDrmAudioInfo;
import com.solvolia.vgdrm.api.media.VGDrmContentInfo;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoRequest;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoSession;
import com.solvolia.vgdrm.api.media.VGDrmStreamInfo;
import com.solvolia.vgdrm.api.media.VGDrmSubtitleInfo;
import com.sky.playerframework.player.coreplayer.api.download.DownloadEventListener;
import com.sky.playerframework.player.coreplayer.api.download.SideloadController;
import com.sky.playerframework.player.coreplayer.drm.impl.DrmClientRequest;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadMetadata;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadParams;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadParams;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Implements both sides of the exchange: the SideloadController calls come from the client, and
 * the DrmRequestCallback calls come from DrmWrapper for requests this class queued with itself as
 * the callback.
 */
public final class DrmDownloadManager implements SideloadController, DrmRequestCallback {
    /**
     * Used to turn the Gson output of a download's metadata into a JsonObject, so a property can
     * be added before the request is sent.
     */
    final JsonParser jsonParser;
    /**
     * Used for LocalBroadcastManager lookups when registering and unregistering the receiver.
     */
    private final Context appContext;
    /**
     * Tracks whether getReceiver() is currently registered, so registerReceiver() and
     * removeDownload() register and unregister it at most once each.
     */
    private boolean receiverRegistered;
    private BroadcastReceiver receiver;
    /**
     * Downloads in progress, identified by client reference id. Entries are removed when a download ends, fails or is cancelled.
     */
    private Set<PendingDownload> pendingDownloads;
    /**
     * Notified by the {@code BroadcastReceiver} about download progress, state changes and errors.
     */
    DownloadEventListener observer;
    /**
     * Params whose DRM request was queued but whose download session has not yet opened. An entry
     * is added by each start call, with no duplicate check, and is removed in
     * onDownloadSessionAvailable or onRequestError.
     */
    private List<SideloadParams> sideloadParams;
    /** Sideloads cancelled before their download session became available. */
    private List<SideloadParams> waitingParams;
    /**
     * Last percentage reported by the receiver. It is a single value for the whole manager, not
     * one per download.
     */
    float progress;
    /** Content info sessions mapped to the client reference id they were started for. */
    private HashMap<VGDrmContentInfoSession, String> sessionParams;
    /**
     * Shared DrmWrapper instance that runs queued requests and must be told to release each client
     * reference id when its download ends.
     */
    DrmWrapper drmManager;

    public DrmDownloadManager(final Context appContext) {
        this.jsonParser = new JsonParser();
        // Keeps the application context, so the manager does not hold on to a shorter-lived
        // context passed in by the caller.
        this.appContext = appContext.getApplicationContext();
        this.drmManager = DrmWrapper.getInstance(appContext);
        this.pendingDownloads = new HashSet<PendingDownload>();
        this.sideloadParams = new ArrayList<SideloadParams>();
        this.waitingParams = new ArrayList<SideloadParams>();
        this.sessionParams = new HashMap<VGDrmContentInfoSession, String>();
    }

    /**
     * Guards the start calls, since the receiver and onDownloadSessionAvailable report to observer
     * without a null check in places.
     */
    private void checkObserverSet() {
        if (this.observer == null) {
            throw new IllegalStateException("SPF_DRM: DownloadingAssetObserver not set");
        }
    }

    /**
     * The listener can be set only once. A second call throws even if it passes the same listener,
     * and nothing here clears it.
     */
    @Override
    public final void setListener(final DownloadEventListener observer) {
        if (this.observer != null) {
            throw new IllegalStateException("SPF_DRM: DownloadingAssetObserver is already set");
        }
        this.observer = observer;
    }

    @Override
    public final void startSideload(final SideloadParams sideloadParams) {
        // Throws before anything is recorded, so a missing listener leaves no entry behind in
        // sideloadParams.
        this.checkObserverSet();
        // Recorded before the request is queued, so stopSideload can find it while DrmWrapper is
        // still working on it.
        this.sideloadParams.add(sideloadParams);
        this.submitSideload(sideloadParams);
    }

    @Override
    public final void startDownload(final DownloadParams downloadParams) {
        this.checkObserverSet();
        // DownloadParams is a SideloadParams subtype and shares the list. Later instanceof checks
        // pick the OTT path for it.
        this.sideloadParams.add(downloadParams);
        this.submitSideload(downloadParams);
    }

    private void submitSideload(final SideloadParams sideloadParams) {
        // The params go in as the request payload and come back as the Object argument of
        // onRequestSuccess or onRequestError.
        this.drmManager.enqueueRequest(new DrmClientRequest(sideloadParams.clientReferenceId, sideloadParams, this));
    }

    @Override
    public final void init() {
        // Enables only the OTT downloader. The home network downloader is used without a matching
        // call here.
        VGDrmFactory.getInstance().getVGDrmOTTDownloader().enableDownload();
    }

    /**
     * How a stop works depends on the stage. While the params are still in sideloadParams, no
     * asset exists yet, so the stop is parked in waitingParams and acted on when the session
     * opens. Once a record id is known, the asset is deleted at once. If neither holds, the call
     * does nothing.
     */
    @Override
    public final void stopSideload(final SideloadParams sideloadParams) {
        if (this.findSideloadParams(sideloadParams.clientReferenceId) != null) {
            this.waitingParams.add(sideloadParams);
        }
        else if (this.findRecordId(sideloadParams.clientReferenceId) != null) {
            this.cancelSideload(sideloadParams);
        }
    }

    private void cancelSideload(final SideloadParams sideloadParams) {
        String.format("cancelSideload(): Params: %s", sideloadParams);
        final String clientReferenceId = sideloadParams.clientReferenceId;
        // The asset is looked up before releaseDownload, because releaseDownload removes the
        // PendingDownload that maps the client reference id to its record id.
        final VGDrmAsset asset = this.findAsset(clientReferenceId);
        // A null asset, for example after a catalog lookup failure, still lets the DRM request be
        // released below.
        if (asset != null) {
            VGDrmFactory.getInstance().getVGDrmLocalCatalog().deleteAsset(asset);
        }
        this.releaseDownload(clientReferenceId);
    }

    /**
     * Called once per request with the built download request. It retires the params from
     * sideloadParams, honours any stop that arrived meanwhile, adds or reuses the asset, and then
     * hands it to the observer and to pendingDownloads.
     */
    final void onDownloadSessionAvailable(final VGDrmDownloadRequest vgDrmDownloadRequest, final SideloadParams sideloadParams) {
        removeSideloadParams(this.sideloadParams, sideloadParams.clientReferenceId);
        // A stop parked by stopSideload takes effect here. The DRM request is released and no
        // asset is created or reported.
        if (indexOfSideloadParams(this.waitingParams, sideloadParams.clientReferenceId) >= 0) {
            removeSideloadParams(this.waitingParams, sideloadParams.clientReferenceId);
            this.releaseDownload(sideloadParams.clientReferenceId);
            return;
        }
        // Registered before the asset is added, so early progress or state broadcasts for it are
        // not missed.
        this.registerReceiver();
        VGDrmDownloadAsset vgDrmAsset = null;
        if (sideloadParams instanceof DownloadParams) {
            final DownloadParams downloadParams = (DownloadParams) sideloadParams;
            final VGDrmLocalCatalog vgDrmLocalCatalog = VGDrmFactory.getInstance().getVGDrmLocalCatalog();
            // Lists every asset in the local catalog, from index 0 up to the total count. If there
            // is no catalog, the loop below runs zero times.
            final VGDrmAssetList list = (vgDrmLocalCatalog != null) ? vgDrmLocalCatalog.createList(0, vgDrmLocalCatalog.getTotalOfAssets()) : null;
            // An asset that is already downloading or queued is reused instead of requesting it again
            for (int assetCount = (list != null) ? list.size() : 0, i = 0; i < assetCount; ++i) {
                final VGDrmAsset candidate = list.next();
                if (candidate instanceof VGDrmDownloadAsset && candidate.getAssetId().equals(downloadParams.assetId)) {
                    final VGDrmDownloadAsset vgDrmDownloadAsset = (VGDrmDownloadAsset) candidate;
                    final VGDrmDownloadAsset.VGDrmDownloadState downloadState = vgDrmDownloadAsset.getDownloadState();
                    // Only downloading or queued assets count. A matching asset in any other
                    // state, for example completed, leads to a new request below.
                    if (downloadState == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOADING || downloadState == VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_QUEUED) {
                        vgDrmAsset = vgDrmDownloadAsset;
                        break;
                    }
                }
            }
            if (vgDrmAsset == null) {
                // The downloader may return null, which is handled as a failure below.
                vgDrmAsset = VGDrmFactory.getInstance().getVGDrmOTTDownloader().addDownloadAssetRequest(vgDrmDownloadRequest);
            }
        }
        else {
            vgDrmAsset = VGDrmFactory.getInstance().getVGDrmHomeNetworkDownloader().addDownloadAssetRequest(vgDrmDownloadRequest);
        }
        String.format("onDownloadSessionAvailable(): Asset: %s", vgDrmAsset);
        // On failure, the DRM request is released and the observer gets an error with code -1 and
        // payload -1. removeDownload then runs, which can unregister the receiver if nothing else
        // is pending.
        if (vgDrmAsset == null) {
            this.drmManager.release(sideloadParams.clientReferenceId);
            this.notifyError(sideloadParams.clientReferenceId, -1, -1);
            this.removeDownload(sideloadParams.clientReferenceId);
        }
        else {
            final DownloadedAssetInfo downloadedAssetInfo = new DownloadedAssetInfo(vgDrmAsset);
            // The observer hears about the asset before it is added to pendingDownloads.
            this.observer.onSideloadReady(downloadedAssetInfo, sideloadParams);
            // The record id stored here is the key the receiver uses to map broadcasts back to
            // this client reference id. Adding a second entry with an id already present leaves
            // the set unchanged.
            this.pendingDownloads.add(new PendingDownload(sideloadParams.clientReferenceId, downloadedAssetInfo.assetId, downloadedAssetInfo.recordId));
        }
    }

    /**
     * The asset info is passed as null, because these errors come before any asset exists. The
     * code and payload are mapped by DrmErrorMapper.
     */
    private void notifyError(final String clientReferenceId, final int errorCode, final int errorPayload) {
        if (this.observer != null) {
            this.observer.onDownloadError(clientReferenceId, null, DrmErrorMapper.mapDownloadError(errorCode, errorPayload), errorCode, errorPayload);
        }
    }

    /**
     * Drops every pending entry for the id, then unregisters the receiver once none remain. The
     * size check runs even for an empty id, so an empty id can still trigger unregistering.
     */
    final void removeDownload(final String clientReferenceId) {
        if (!TextUtils.isEmpty(clientReferenceId)) {
            final Iterator<PendingDownload> iterator = this.pendingDownloads.iterator();
            while (iterator.hasNext()) {
                if (clientReferenceId.equals(iterator.next().clientReferenceId)) {
                    iterator.remove();
                }
            }
        }
        if (this.pendingDownloads.size() == 0 && this.receiverRegistered) {
            LocalBroadcastManager.getInstance(this.appContext).unregisterReceiver(this.getReceiver());
            this.receiverRegistered = false;
        }
    }

    /**
     * A linear scan over pendingDownloads. It returns null for a null or unknown record id, and
     * the receiver then ignores the broadcast.
     */
    final String findClientReferenceId(final Long recordId) {
        if (recordId != null) {
            for (final PendingDownload pendingDownload : this.pendingDownloads) {
                if (recordId.equals(pendingDownload.recordId)) {
                    return pendingDownload.clientReferenceId;
                }
            }
        }
        return null;
    }

    /**
     * Returns null when no record id is known or the catalog throws. A lookup failure is absorbed
     * here.
     */
    private VGDrmAsset findAsset(final String clientReferenceId) {
        final Long recordId = this.findRecordId(clientReferenceId);
        if (recordId != null) {
            try {
                return VGDrmFactory.getInstance().getVGDrmLocalCatalog().getAssetByRecordId(recordId);
            }
            catch (VGDrmCatalogException ex) {
                new StringBuilder("Asset not found: ").append(ex.toString());
            }
        }
        return null;
    }

    /**
     * Returns the record id of the first matching pending entry. An empty or null id returns null
     * without scanning.
     */
    private Long findRecordId(final String clientReferenceId) {
        if (!TextUtils.isEmpty(clientReferenceId)) {
            for (final PendingDownload pendingDownload : this.pendingDownloads) {
                if (clientReferenceId.equals(pendingDownload.clientReferenceId)) {
                    return pendingDownload.recordId;
                }
            }
        }
        return null;
    }

    /**
     * Finds params only while they are still in sideloadParams, that is, before their session
     * opened and before any request error.
     */
    private SideloadParams findSideloadParams(final String clientReferenceId) {
        final int indexOfSideloadParams = indexOfSideloadParams(this.sideloadParams, clientReferenceId);
        if (indexOfSideloadParams >= 0) {
            return this.sideloadParams.get(indexOfSideloadParams);
        }
        return null;
    }

    /**
     * Removes only the last matching entry. If a client reference id was started twice, one entry
     * is still left.
     */
    private static void removeSideloadParams(final List<SideloadParams> list, final String clientReferenceId) {
        final int indexOfSideloadParams = indexOfSideloadParams(list, clientReferenceId);
        if (indexOfSideloadParams >= 0) {
            list.remove(indexOfSideloadParams);
        }
    }

    /**
     * Searches from the end, so the most recently added params win when ids repeat. It returns -1
     * when there is no match. The id must not be null, since equals is called on it.
     */
    private static int indexOfSideloadParams(final List<SideloadParams> list, final String clientReferenceId) {
        for (int i = list.size() - 1; i >= 0; --i) {
            if (clientReferenceId.equals(list.get(i).clientReferenceId)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Releases the DRM request first, then drops the pending entry. removeDownload may in turn
     * unregister the receiver.
     */
    private void releaseDownload(final String clientReferenceId) {
        this.drmManager.release(clientReferenceId);
        this.removeDownload(clientReferenceId);
    }

    /**
     * Does nothing if already registered. One filter covers the action and all three categories
     * the receiver handles.
     */
    private void registerReceiver() {
        if (!this.receiverRegistered) {
            final IntentFilter intentFilter = new IntentFilter("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
            intentFilter.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_DOWNLOAD_PROGRESS");
            intentFilter.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_DOWNLOAD_STATE_CHANGE");
            intentFilter.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_CONTENT_INFO_SESSION");
            LocalBroadcastManager.getInstance(this.appContext).registerReceiver(this.getReceiver(), intentFilter);
            this.receiverRegistered = true;
        }
    }

    /**
     * Creates the receiver lazily and keeps one instance, so unregisterReceiver gets the same
     * object that was registered.
     */
    private BroadcastReceiver getReceiver() {
        if (this.receiver == null) {
            this.receiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(final Context context, final Intent intent) {
                    if ("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION".equals(intent.getAction())) {
                        // Progress and state broadcasts take this branch. Content info results are
                        // handled in the else-if branch below.
                        if (intent.getCategories().contains("com.solvolia.vgdrm.category.VGDRM_CATEGORY_DOWNLOAD_PROGRESS") || intent.getCategories().contains("com.solvolia.vgdrm.category.VGDRM_CATEGORY_DOWNLOAD_STATE_CHANGE")) {
                            final VGDrmDownloadAsset vgDrmDownloadAsset = (VGDrmDownloadAsset)intent.getSerializableExtra("downloadAssetObj");
                            final DownloadedAssetInfo downloadedAssetInfo = new DownloadedAssetInfo(vgDrmDownloadAsset);
                            // Broadcasts for assets this manager does not track give a null id and
                            // are ignored.
                            final String clientReferenceId = DrmDownloadManager.this.findClientReferenceId(downloadedAssetInfo.recordId);
                            new StringBuilder("clientReferenceId:").append(clientReferenceId).append(", recordId:").append(downloadedAssetInfo.recordId);
                            if (clientReferenceId != null) {
                                if (intent.getCategories().contains("com.solvolia.vgdrm.category.VGDRM_CATEGORY_DOWNLOAD_PROGRESS")) {
                                    // A missing extra reads as 0. With duration 0 the percentage
                                    // is forced to 0 rather than dividing by zero.
                                    final long availableMillis = intent.getLongExtra("availableMilliSec", 0L);
                                    final long duration = intent.getLongExtra("duration", 0L);
                                    final long availableKBytes = intent.getLongExtra("availableKBytes", 0L);
                                    final long size = intent.getLongExtra("size", 0L);
                                    float percent;
                                    if (duration != 0L) {
                                        // Integer maths truncates before the cast. For example,
                                        // 45000 ms available of 180000 gives 100*45000/180000 =
                                        // 25, and 59999 ms gives 33 rather than 33.33.
                                        percent = (int)(100L * availableMillis / duration);
                                    }
                                    else {
                                        percent = 0.0f;
                                    }
                                    downloadedAssetInfo.downloadedBytes = duration;
                                    downloadedAssetInfo.totalBytes = size;
                                    downloadedAssetInfo.availableMillis = availableMillis;
                                    downloadedAssetInfo.availableKBytes = availableKBytes;
                                    new StringBuilder().append("onReceive Progress (").append(downloadedAssetInfo.recordId).append(",").append(availableKBytes).append(",").append(size).append(",").append(availableMillis).append(",").append(duration).append(")").append(" progress ").append(percent);
                                    // The observer is called only when the whole-number percentage
                                    // changes, so repeated broadcasts at the same value are
                                    // dropped.
                                    if (percent != DrmDownloadManager.this.progress) {
                                        if (DrmDownloadManager.this.observer != null) {
                                            DrmDownloadManager.this.observer.onDownloadStopped(clientReferenceId, downloadedAssetInfo);
                                        }
                                        DrmDownloadManager.this.progress = percent;
                                    }
                                }
                                else if (intent.getCategories().contains("com.solvolia.vgdrm.category.VGDRM_CATEGORY_DOWNLOAD_STATE_CHANGE")) {
                                    // A missing state extra defaults to the queued value before
                                    // mapping.
                                    final SideloadState sideloadState = SideloadStateMapper.toSideloadState(intent.getIntExtra("downloadState", VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_QUEUED.getValue()));
                                    new StringBuilder("handleStateChangeIntent(").append(downloadedAssetInfo.recordId).append(", SideloadState: ").append(downloadedAssetInfo.state).append(")");
                                    if (DrmDownloadManager.this.observer != null) {
                                        if (sideloadState == SideloadState.COMPLETED) {
                                            new StringBuilder("DOWNLOAD COMPLETE for clientRef:").append(clientReferenceId).append("assetId:").append(downloadedAssetInfo.assetId);
                                        }
                                        // Every state change, including end states, goes to the
                                        // observer here, before any error for a failed state.
                                        DrmDownloadManager.this.observer.onDownloadStarted(clientReferenceId, downloadedAssetInfo);
                                        if (sideloadState == SideloadState.FAILED || sideloadState == SideloadState.BOOKING_FAILED) {
                                            DrmDownloadManager.this.observer.onDownloadError(clientReferenceId, downloadedAssetInfo, DrmErrorMapper.mapDownloadError(downloadedAssetInfo.failureReason, downloadedAssetInfo.failurePayload), downloadedAssetInfo.failureReason, downloadedAssetInfo.failurePayload);
                                        }
                                    }
                                    // End states release the DRM request and drop the pending
                                    // entry. Any other state leaves the download tracked.
                                    if (sideloadState == SideloadState.FAILED || sideloadState == SideloadState.BOOKING_FAILED || sideloadState == SideloadState.COMPLETED) {
                                        // The id is looked up again before removeDownload, while
                                        // the record mapping still exists.
                                        DrmDownloadManager.this.drmManager.release(DrmDownloadManager.this.findClientReferenceId(downloadedAssetInfo.recordId));
                                        new StringBuilder("Download end state ").append(sideloadState);
                                        DrmDownloadManager.this.removeDownload(clientReferenceId);
                                    }
                                }
                            }
                        }
                        else if (intent.getCategories().contains("com.solvolia.vgdrm.category.VGDRM_CATEGORY_CONTENT_INFO_SESSION")) {
                            final DrmDownloadManager manager = DrmDownloadManager.this;
                            final VGDrmStatus vgDrmStatus = (VGDrmStatus)intent.getSerializableExtra("vgdrmStatusObj");
                            new StringBuilder("handleContentInfoIntent: VGDrmStatus = ").append(vgDrmStatus);
                            // Only a status with this code goes on. Broadcasts with any other
                            // status are ignored here.
                            if (vgDrmStatus.getStatusCode() == 1031798932) {
                                final VGDrmContentInfoSession vgDrmContentInfoSession = (VGDrmContentInfoSession)intent.getSerializableExtra("contentInfoSessionObject");
                                new StringBuilder("handleContentInfoIntent: VGDrmContentInfoSession = ").append(vgDrmContentInfoSession);
                                if (vgDrmContentInfoSession != null) {
                                    // Returns null when the session is not in sessionParams or its
                                    // params already left sideloadParams, for example after a
                                    // request error.
                                    final DownloadParams findDownloadParams = manager.findDownloadParams(vgDrmContentInfoSession);
                                    if (findDownloadParams != null) {
                                        final VGDrmContentInfo contentInfo = vgDrmContentInfoSession.getContentInfo();
                                        if (contentInfo != null) {
                                            final DownloadMetadata downloadMetadata = findDownloadParams.metadata;
                                            final int selectBitrate = selectBitrate(contentInfo, findDownloadParams.bitrate);
                                            // A result of 0, from missing or empty stream info,
                                            // keeps the requested bitrate.
                                            if (selectBitrate > 0) {
                                                findDownloadParams.bitrate = selectBitrate;
                                                downloadMetadata.bitrate = selectBitrate;
                                            }
                                            final VGDrmAudioInfo[] audioInfo = contentInfo.getAudioInfo();
                                            if (audioInfo != null) {
                                                // The track names found in the content replace those
                                                // in the metadata, and are sent below as the
                                                // requested tracks.
                                                downloadMetadata.audioTracks = toAudioNames(audioInfo);
                                            }
                                            final VGDrmSubtitleInfo[] subtitleInfo = contentInfo.getSubtitleInfo();
                                            if (subtitleInfo != null) {
                                                downloadMetadata.subtitleTracks = toSubtitleNames(subtitleInfo);
                                            }
                                        }
                                        String.format("openOttNetworkDownloadSession(): requesting download for:%s", findDownloadParams);
                                        final VGDrmOTTDownloadRequest vgDrmOTTDownloadRequest = VGDrmFactory.getInstance().createVGDrmOTTDownloadRequest();
                                        vgDrmOTTDownloadRequest.setUrl(findDownloadParams.url);
                                        vgDrmOTTDownloadRequest.setUrlType(VGDrmURLType.VGDRM_URL_TYPE_FULL);
                                        vgDrmOTTDownloadRequest.setAssetId(findDownloadParams.assetId);
                                        // A bitrate of 0 or less leaves the content bitrate unset
                                        // on the request.
                                        if (findDownloadParams.bitrate > 0) {
                                            vgDrmOTTDownloadRequest.setContentBitrate(findDownloadParams.bitrate);
                                        }
                                        // A DRM token selects DRM protection and is passed on.
                                        // Without one, the content is requested unprotected.
                                        if (!TextUtils.isEmpty(findDownloadParams.drmToken)) {
                                            vgDrmOTTDownloadRequest.setProtectionType(VGDrmProtectionType.VGDRM_PROTECTION_TYPE_CISCO_DRM);
                                            vgDrmOTTDownloadRequest.setDrmToken(findDownloadParams.drmToken);
                                            vgDrmOTTDownloadRequest.setDrmOfferPacket("00");
                                        }
                                        else {
                                            vgDrmOTTDownloadRequest.setProtectionType(VGDrmProtectionType.VGDRM_PROTECTION_TYPE_NONE);
                                        }
                                        final DownloadMetadata requestMetadata = findDownloadParams.metadata;
                                        if (requestMetadata != null) {
                                            setAudioTracks(vgDrmOTTDownloadRequest, requestMetadata.audioTracks);
                                            setSubtitleTracks(vgDrmOTTDownloadRequest, requestMetadata.subtitleTracks);
                                        }
                                        // The metadata is turned into JSON with Gson and parsed
                                        // back, so the client reference id can be added before the
                                        // result is stored as a string on the request.
                                        final JsonObject asJsonObject = manager.jsonParser.parse(new Gson().toJson(findDownloadParams.metadata)).getAsJsonObject();
                                        // The client reference id is stored under the key
                                        // "clientReferenceId" in the metadata sent with the request.
                                        asJsonObject.addProperty("clientReferenceId", findDownloadParams.clientReferenceId);
                                        vgDrmOTTDownloadRequest.setMetadata(asJsonObject.toString());
                                        // The OTT path joins the shared download path here, in the
                                        // same place the home network path does.
                                        manager.onDownloadSessionAvailable(vgDrmOTTDownloadRequest, findDownloadParams);
                                    }
                                    else {
                                        new StringBuilder("Could not find DownloadParams for VGDrmContentInfoSession ").append(vgDrmContentInfoSession);
                                    }
                                    // The session is stopped and forgotten whether or not its
                                    // params were found, once a session object came with the
                                    // intent.
                                    manager.stopContentInfoSession(vgDrmContentInfoSession);
                                }
                            }
                        }
                    }
                }
            };
        }
        return this.receiver;
    }

    /**
     * Keeps the names in array order. The array must be non-null, and the caller checks this.
     */
    static List<String> toAudioNames(final VGDrmAudioInfo[] array) {
        final ArrayList<String> list = new ArrayList<String>();
        for (final VGDrmAudioInfo vgDrmAudioInfo : array) {
            list.add(vgDrmAudioInfo.getName());
        }
        return list;
    }

    static List<String> toSubtitleNames(final VGDrmSubtitleInfo[] array) {
        final ArrayList<String> list = new ArrayList<String>();
        for (final VGDrmSubtitleInfo vgDrmSubtitleInfo : array) {
            list.add(vgDrmSubtitleInfo.getName());
        }
        return list;
    }

    /**
     * Matches the session by equals against the stored keys. It then resolves the stored client
     * reference id through sideloadParams, casting the result to DownloadParams.
     */
    final DownloadParams findDownloadParams(final VGDrmContentInfoSession vgDrmContentInfoSession) {
        if (vgDrmContentInfoSession != null) {
            for (final VGDrmContentInfoSession vgDrmContentInfoSession2 : this.sessionParams.keySet()) {
                if (vgDrmContentInfoSession2.equals(vgDrmContentInfoSession)) {
                    return (DownloadParams)this.findSideloadParams(this.sessionParams.get(vgDrmContentInfoSession2));
                }
            }
        }
        return null;
    }

    /**
     * stop() runs on the stored instance, and removal goes through the iterator, so the map is
     * changed safely during the loop.
     */
    final void stopContentInfoSession(final VGDrmContentInfoSession vgDrmContentInfoSession) {
        if (vgDrmContentInfoSession != null) {
            final Iterator<VGDrmContentInfoSession> iterator = this.sessionParams.keySet().iterator();
            while (iterator.hasNext()) {
                final VGDrmContentInfoSession vgDrmContentInfoSession2 = iterator.next();
                if (vgDrmContentInfoSession2.equals(vgDrmContentInfoSession)) {
                    vgDrmContentInfoSession2.stop();
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Returns 0 for null content info, null or empty stream info. Otherwise it returns the stream
     * bitrate nearest to requestedBitrate, with ties going to the earlier stream. For streams 800,
     * 1500 and 3000 with requestedBitrate = 2000, the result is 1500.
     */
    static int selectBitrate(final VGDrmContentInfo vgDrmContentInfo, final int requestedBitrate) {
        int nearestBitrate = 0;
        if (vgDrmContentInfo != null) {
            final VGDrmStreamInfo[] streamInfo = vgDrmContentInfo.getStreamInfo();
            if (streamInfo != null) {
                if (streamInfo.length <= 0) {
                    nearestBitrate = 0;
                }
                else {
                    // Picks the stream bitrate closest to the requested one
                    nearestBitrate = streamInfo[0].getBitrate();
                    for (final VGDrmStreamInfo vgDrmStreamInfo : streamInfo) {
                        final int bitrate = vgDrmStreamInfo.getBitrate();
                        // The strict comparison keeps the first stream on ties. With a requested
                        // bitrate of 0, the lowest bitrate wins: 800 out of 800, 1500 and 3000.
                        if (Math.abs(bitrate - requestedBitrate) < Math.abs(nearestBitrate - requestedBitrate)) {
                            nearestBitrate = bitrate;
                        }
                    }
                }
            }
        }
        return nearestBitrate;
    }

    @Override
    public final void onRequestSuccess(final Object o) {
        final SideloadParams sideloadParams = (SideloadParams)o;
        new StringBuilder("onDrmReady: sideloadParams = ").append(sideloadParams);
        if (sideloadParams instanceof DownloadParams) {
            final DownloadParams downloadParams = (DownloadParams)sideloadParams;
            // Registered before startAsync, so the content info broadcast is received.
            this.registerReceiver();
            final VGDrmContentInfoRequest vgDrmContentInfoRequest = VGDrmFactory.getInstance().createVGDrmContentInfoRequest();
            vgDrmContentInfoRequest.setUrl(downloadParams.url);
            vgDrmContentInfoRequest.setAssetId(downloadParams.assetId);
            vgDrmContentInfoRequest.setUrlType(VGDrmURLType.VGDRM_URL_TYPE_FULL);
            final VGDrmContentInfoSession vgDrmContentInfoSession = VGDrmFactory.getInstance().createVGDrmContentInfoSession();
            // The mapping is stored before the session starts, so the receiver can resolve the
            // session to its params when the result arrives.
            this.sessionParams.put(vgDrmContentInfoSession, downloadParams.clientReferenceId);
            vgDrmContentInfoSession.setContentInfoRequest(vgDrmContentInfoRequest);
            vgDrmContentInfoSession.startAsync();
        }
        else {
            String.format("openHomeNetworkDownloadSession(): requesting sideload for:%s", sideloadParams);
            final VGDrmHomeNetworkDownloadRequest vgDrmHomeNetworkDownloadRequest = VGDrmFactory.getInstance().createVGDrmHomeNetworkDownloadRequest();
            vgDrmHomeNetworkDownloadRequest.setUrl(sideloadParams.url);
            vgDrmHomeNetworkDownloadRequest.setUrlType(VGDrmURLType.VGDRM_URL_TYPE_FULL);
            vgDrmHomeNetworkDownloadRequest.setContentBitrate(sideloadParams.bitrate);
            vgDrmHomeNetworkDownloadRequest.setProtectionType(VGDrmProtectionType.VGDRM_PROTECTION_TYPE_CISCO_DRM);
            vgDrmHomeNetworkDownloadRequest.setMetadata("{\"identifier\":\"test 1\"}");
            // The secure session held by DrmWrapper is attached only when one exists.
            if (this.drmManager.secureSession != null) {
                vgDrmHomeNetworkDownloadRequest.setSecureSession(this.drmManager.secureSession);
            }
            // Home network sideloads skip the content info step and go straight to the shared
            // download path.
            this.onDownloadSessionAvailable(vgDrmHomeNetworkDownloadRequest, sideloadParams);
        }
    }

    @Override
    public final void onRequestError(final Object o, final DrmWrapper.DrmError drmError, final int errorCode, final int errorPayload) {
        final SideloadParams sideloadParams = (SideloadParams)o;
        new StringBuilder("onDrmInitializeError: sideloadParams = ").append(sideloadParams);
        if (sideloadParams != null && sideloadParams.clientReferenceId != null) {
            final String clientReferenceId = sideloadParams.clientReferenceId;
            removeSideloadParams(this.sideloadParams, clientReferenceId);
            if (this.observer != null) {
                this.notifyError(clientReferenceId, errorCode, errorPayload);
            }
        }
    }

    @Override
    public final boolean isActivation() {
        return true;
    }

    @Override
    public final boolean shouldRetry(final Object o) {
        return !(o instanceof DownloadParams);
    }

    /**
     * A null or empty list leaves the request's audio info unset. Otherwise each name becomes one
     * DrmTrackInfo, in list order.
     */
    static void setAudioTracks(final VGDrmOTTDownloadRequest vgDrmOTTDownloadRequest, final List<String> list) {
        if (list != null && !list.isEmpty()) {
            final DrmTrackInfo[] audioInfo = new DrmTrackInfo[list.size()];
            for (int i = 0; i < list.size(); ++i) {
                audioInfo[i] = new DrmTrackInfo(list.get(i));
            }
            vgDrmOTTDownloadRequest.setAudioInfo(audioInfo);
        }
    }

    /**
     * Same as setAudioTracks, but for subtitle names. A null or empty list leaves the subtitle
     * info unset.
     */
    static void setSubtitleTracks(final VGDrmOTTDownloadRequest vgDrmOTTDownloadRequest, final List<String> list) {
        if (list != null && !list.isEmpty()) {
            final DrmTrackInfo[] subtitleInfo = new DrmTrackInfo[list.size()];
            for (int i = 0; i < list.size(); ++i) {
                subtitleInfo[i] = new DrmTrackInfo(list.get(i));
            }
            vgDrmOTTDownloadRequest.setSubtitleInfo(subtitleInfo);
        }
    }

    /**
     * A pending entry that links a client reference id to the catalog record id broadcasts carry.
     * Equality and hashing use only the client reference id, so pendingDownloads holds at most one
     * entry per id, and that id must not be null.
     */
    private static final class PendingDownload
    {
        String clientReferenceId;
        private String assetId;
        /**
         * May be null if the asset info had no record id. Such an entry can never be matched by
         * findClientReferenceId.
         */
        Long recordId;

        PendingDownload(final String clientReferenceId, final String assetId, final Long recordId) {
            this.clientReferenceId = clientReferenceId;
            this.assetId = assetId;
            this.recordId = recordId;
        }

        @Override
        public final boolean equals(final Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || this.getClass() != o.getClass()) {
                return false;
            }
            final PendingDownload other = (PendingDownload)o;
            return this.clientReferenceId.equals(other.clientReferenceId);
        }

        @Override
        public final int hashCode() {
            return this.clientReferenceId.hashCode();
        }
    }
}

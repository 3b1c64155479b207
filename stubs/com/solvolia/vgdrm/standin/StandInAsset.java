/*
 * Part of the plain Java stand-in for the VGDrm DRM agent, which is bound to a device and not
 * rebuilt (see VGDrmFactory). An asset that the stand-in downloads or has downloaded; an asset downloaded
 * without protection needs no licence, a protected one took its licence with its download and is
 * played on an activated device; neither expires (no licence server gives an end).
 */
package com.solvolia.vgdrm.standin;

import com.solvolia.vgdrm.api.download.VGDrmDownloadAsset;
import com.solvolia.vgdrm.api.download.VGDrmLicenseRevivalException;
import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmRuntimeException;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

final class StandInAsset implements VGDrmDownloadAsset {
    private final long recordId;
    private final String assetId;
    private final VGDrmSourceType sourceType;
    private final boolean protectedContent;
    private final int contentBitrate;
    private String metadataJson;
    private volatile VGDrmDownloadState downloadState = VGDrmDownloadState.VGDRM_DOWNLOAD_QUEUED;
    private volatile long durationMs;
    private volatile long availableMs;
    private volatile long availableKBytes;
    private volatile int failureReason;
    private volatile String localPlaylist;
    private transient File directory;

    StandInAsset(StandInDownloadRequest request) {
        this.recordId = request.recordId;
        this.assetId = request.assetId != null ? request.assetId : "";
        this.sourceType = request.sourceType;
        this.protectedContent = request.isProtected();
        this.contentBitrate = request.bitrate;
        this.metadataJson = request.metadata != null ? request.metadata : "{}";
    }

    /** The asset as it stands now: what a notification tells, read only when it is delivered. */
    private StandInAsset(StandInAsset asset) {
        this.recordId = asset.recordId;
        this.assetId = asset.assetId;
        this.sourceType = asset.sourceType;
        this.protectedContent = asset.protectedContent;
        this.contentBitrate = asset.contentBitrate;
        this.metadataJson = asset.getCustomMetadataJSON();
        this.downloadState = asset.downloadState;
        this.durationMs = asset.durationMs;
        this.availableMs = asset.availableMs;
        this.availableKBytes = asset.availableKBytes;
        this.failureReason = asset.failureReason;
    }

    StandInAsset snapshot() {
        return new StandInAsset(this);
    }

    boolean isProtected() {
        return protectedContent;
    }

    String getLocalPlaylist() {
        return localPlaylist;
    }

    File getDirectory() {
        return directory;
    }

    void setDirectory(File directory) {
        this.directory = directory;
    }

    void setDownloadState(VGDrmDownloadState downloadState) {
        this.downloadState = downloadState;
    }

    void setProgress(long durationMs, long availableMs, long availableKBytes) {
        this.durationMs = durationMs;
        this.availableMs = availableMs;
        this.availableKBytes = availableKBytes;
    }

    void complete(String localPlaylist) {
        this.localPlaylist = localPlaylist;
        this.downloadState = VGDrmDownloadState.VGDRM_DOWNLOAD_COMPLETED;
    }

    void fail(int reason) {
        this.failureReason = reason;
        this.downloadState = VGDrmDownloadState.VGDRM_DOWNLOAD_FAILED;
    }

    @Override
    public String getAssetId() {
        return assetId;
    }

    @Override
    public long getRecordId() {
        return recordId;
    }

    @Override
    public long getDuration() {
        return durationMs;
    }

    @Override
    public String getExpirationDate() {
        return "";
    }

    @Override
    public int getTimeLeftToExpirationMinutes() {
        return Integer.MAX_VALUE;
    }

    @Override
    public synchronized void setCustomMetadataJSON(String metadataJson) {
        try {
            new JSONObject(metadataJson == null ? "" : metadataJson);
        } catch (JSONException e) {
            throw new VGDrmRuntimeException(-32505350, "The metadata format is invalid");
        }
        this.metadataJson = metadataJson;
    }

    @Override
    public synchronized String getCustomMetadataJSON() {
        return metadataJson;
    }

    @Override
    public synchronized String getCustomMetadataByPropertyName(String propertyName) {
        try {
            return new JSONObject(metadataJson).optString(propertyName, "");
        } catch (JSONException e) {
            return "";
        }
    }

    @Override
    public String getDomainId() {
        return "";
    }

    @Override
    public int getContentBitrate() {
        return contentBitrate;
    }

    @Override
    public VGDrmSourceType getSourceType() {
        return sourceType;
    }

    @Override
    public boolean equals(VGDrmAsset otherAsset) {
        return otherAsset != null && otherAsset.getRecordId() == recordId;
    }

    @Override
    public VGDrmDownloadState getDownloadState() {
        return downloadState;
    }

    @Override
    public long getAvailableMilliSec() {
        return availableMs;
    }

    @Override
    public long getAvailableKBytes() {
        return availableKBytes;
    }

    @Override
    public int getDownloadFailureReason() {
        return failureReason;
    }

    @Override
    public int getDownloadFailurePayload() {
        return 0;
    }

    @Override
    public void reviveLicense(VGDrmLicenseRevivalReason reason, String extraInfo) throws VGDrmLicenseRevivalException {
        throw new VGDrmLicenseRevivalException(StandInDrmAgent.STATUS_USER_NOT_ENTITLED, "No licence to revive");
    }

    @Override
    public String toString() {
        return "asset " + assetId + " record " + recordId + " " + downloadState;
    }
}

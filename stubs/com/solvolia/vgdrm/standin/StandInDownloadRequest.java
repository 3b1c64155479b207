/*
 * Part of the plain Java stand-in for the VGDrm DRM agent, which is bound to a device and not
 * rebuilt (see VGDrmFactory). A download request of either source.
 */
package com.solvolia.vgdrm.standin;

import com.solvolia.vgdrm.api.download.VGDrmHomeNetworkDownloadRequest;
import com.solvolia.vgdrm.api.download.VGDrmOTTDownloadRequest;
import com.solvolia.vgdrm.api.generic.VGDrmProtectionType;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;
import com.solvolia.vgdrm.api.generic.VGDrmURLType;
import com.solvolia.vgdrm.api.media.VGDrmAudioInfo;
import com.solvolia.vgdrm.api.media.VGDrmSubtitleInfo;
import com.solvolia.vgdrm.api.security.VGDrmSecureSession;

final class StandInDownloadRequest implements VGDrmOTTDownloadRequest, VGDrmHomeNetworkDownloadRequest {
    private static long lastRecordId;

    final long recordId;
    final VGDrmSourceType sourceType;
    String url;
    String metadata;
    String assetId;
    int bitrate;
    VGDrmProtectionType protectionType = VGDrmProtectionType.VGDRM_PROTECTION_TYPE_CISCO_DRM;

    StandInDownloadRequest(VGDrmSourceType sourceType) {
        synchronized (StandInDownloadRequest.class) {
            recordId = ++lastRecordId;
        }
        this.sourceType = sourceType;
    }

    boolean isProtected() {
        return protectionType != VGDrmProtectionType.VGDRM_PROTECTION_TYPE_NONE;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setUrlType(VGDrmURLType urlType) {
    }

    @Override
    public void setMetadata(String metadata) {
        this.metadata = metadata;
    }

    @Override
    public void setContentBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    @Override
    public void setProtectionType(VGDrmProtectionType protectionType) {
        this.protectionType = protectionType;
    }

    @Override
    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }

    @Override
    public void setDrmToken(String token) {
    }

    @Override
    public void setDrmOfferPacket(String offerPacket) {
    }

    @Override
    public void setCDNParameter(String cdnParameter) {
    }

    @Override
    public void setCDNManagerParameter(String cdnManagerParameter) {
    }

    @Override
    public void setVendorAuthorizationData(String data) {
    }

    @Override
    public void setAudioInfo(VGDrmAudioInfo[] audioInfo) {
    }

    @Override
    public void setSubtitleInfo(VGDrmSubtitleInfo[] subtitleInfo) {
    }

    @Override
    public void setSecureSession(VGDrmSecureSession secureSession) {
    }
}

/*
 * Stand-in for com.solvolia.vgdrm.api.download.VGDrmOTTDownloadRequest of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A download from the internet.
 */
package com.solvolia.vgdrm.api.download;

import com.solvolia.vgdrm.api.media.VGDrmAudioInfo;
import com.solvolia.vgdrm.api.media.VGDrmSubtitleInfo;

public interface VGDrmOTTDownloadRequest extends VGDrmDownloadRequest {
    void setAssetId(String assetId);

    void setDrmToken(String token);

    void setDrmOfferPacket(String offerPacket);

    void setCDNParameter(String cdnParameter);

    void setCDNManagerParameter(String cdnManagerParameter);

    void setVendorAuthorizationData(String data);

    void setAudioInfo(VGDrmAudioInfo[] audioInfo);

    void setSubtitleInfo(VGDrmSubtitleInfo[] subtitleInfo);
}

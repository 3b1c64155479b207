/*
 * Stand-in for com.solvolia.vgdrm.api.download.VGDrmDownloadRequest of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * What to download and how it is protected.
 */
package com.solvolia.vgdrm.api.download;

import com.solvolia.vgdrm.api.generic.VGDrmProtectionType;
import com.solvolia.vgdrm.api.generic.VGDrmURLType;

public interface VGDrmDownloadRequest {
    void setUrl(String url);

    void setUrlType(VGDrmURLType urlType);

    void setMetadata(String metadata);

    void setContentBitrate(int bitrate);

    void setProtectionType(VGDrmProtectionType protectionType);
}

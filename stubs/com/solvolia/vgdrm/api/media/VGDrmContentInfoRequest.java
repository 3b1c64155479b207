/*
 * Stand-in for com.solvolia.vgdrm.api.media.VGDrmContentInfoRequest of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Which content a content info session reads.
 */
package com.solvolia.vgdrm.api.media;

import com.solvolia.vgdrm.api.generic.VGDrmURLType;

import java.io.Serializable;

public interface VGDrmContentInfoRequest extends Serializable {
    void setUrl(String url);

    void setUrlType(VGDrmURLType urlType);

    void setAssetId(String assetId);
}

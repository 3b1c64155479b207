/*
 * Stand-in for com.solvolia.vgdrm.impl.media.VGDrmContentInfoRequestImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Which content a content info session reads.
 */
package com.solvolia.vgdrm.impl.media;

import com.solvolia.vgdrm.api.generic.VGDrmURLType;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoRequest;

public final class VGDrmContentInfoRequestImpl implements VGDrmContentInfoRequest {
    String url;
    VGDrmURLType urlType;
    String assetId;

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setUrlType(VGDrmURLType urlType) {
        this.urlType = urlType;
    }

    @Override
    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
}

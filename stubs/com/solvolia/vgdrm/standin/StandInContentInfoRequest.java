/*
 * Part of the plain Java stand-in for the VGDrm DRM agent, which is bound to a device and not
 * rebuilt (see VGDrmFactory). Which content a content info session reads.
 */
package com.solvolia.vgdrm.standin;

import com.solvolia.vgdrm.api.generic.VGDrmURLType;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoRequest;

final class StandInContentInfoRequest implements VGDrmContentInfoRequest {
    String url;
    String assetId;

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void setUrlType(VGDrmURLType urlType) {
    }

    @Override
    public void setAssetId(String assetId) {
        this.assetId = assetId;
    }
}

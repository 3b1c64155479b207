/*
 * Stand-in for com.solvolia.vgdrm.impl.media.VGDrmContentInfoSessionImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A native-backed class of the agent: the stand-in keeps the plain Java part only.
 */
package com.solvolia.vgdrm.impl.media;

import com.solvolia.vgdrm.api.generic.VGDrmSourceType;
import com.solvolia.vgdrm.api.media.VGDrmContentInfo;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoRequest;
import com.solvolia.vgdrm.api.media.VGDrmContentInfoSession;

public final class VGDrmContentInfoSessionImpl extends VGDrmViewingSessionImpl implements VGDrmContentInfoSession {
    private VGDrmContentInfoRequest request;

    public VGDrmContentInfoSessionImpl() {
        createViewingSession(2, VGDrmSourceType.VGDRM_SOURCE_TYPE_OTT_HLS.getValue());
    }

    @Override
    public void setContentInfoRequest(VGDrmContentInfoRequest request) {
        this.request = request;
    }

    @Override
    public VGDrmContentInfo getContentInfo() {
        return null;
    }

    @Override
    public VGDrmContentInfoSessionImpl clone() {
        VGDrmContentInfoSessionImpl copy = new VGDrmContentInfoSessionImpl();
        copy.request = request;
        return copy;
    }
}

/*
 * Stand-in for com.solvolia.vgdrm.impl.media.VGDrmSubtitleImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A subtitle that a stream carries.
 */
package com.solvolia.vgdrm.impl.media;

import com.solvolia.vgdrm.api.media.VGDrmSubtitle;
import com.solvolia.vgdrm.api.media.VGDrmViewingSession;

final class VGDrmSubtitleImpl implements VGDrmSubtitle {
    private final VGDrmSubtitleType type;
    private final String timeStamp;
    private final byte[] data;
    private VGDrmViewingSession viewingSession;

    VGDrmSubtitleImpl(VGDrmSubtitleType type, String timeStamp, byte[] data) {
        this.type = type;
        this.timeStamp = timeStamp;
        this.data = data;
    }

    void setViewingSession(VGDrmViewingSession viewingSession) {
        this.viewingSession = viewingSession;
    }

    @Override
    public VGDrmViewingSession getViewingSession() {
        return viewingSession;
    }

    @Override
    public byte[] getSubtitleData() {
        return data;
    }

    @Override
    public VGDrmSubtitleType getSubtitleType() {
        return type;
    }

    @Override
    public String getSubtitleTimeStamp() {
        return timeStamp;
    }
}

/*
 * Stand-in for com.solvolia.vgdrm.impl.media.VGDrmCDNInfoImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * The CDN that a stream session uses.
 */
package com.solvolia.vgdrm.impl.media;

import com.solvolia.vgdrm.api.media.VGDrmOTTStreamViewingSession;

import java.io.Serializable;

final class VGDrmCDNInfoImpl implements Serializable {
    final VGDrmOTTStreamViewingSession viewingSession;
    final String cdnName;
    final String cdnIp;

    VGDrmCDNInfoImpl(VGDrmOTTStreamViewingSession viewingSession, String cdnName, String cdnIp) {
        this.viewingSession = viewingSession;
        this.cdnName = cdnName;
        this.cdnIp = cdnIp;
    }
}

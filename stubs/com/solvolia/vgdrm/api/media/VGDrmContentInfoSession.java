/*
 * Stand-in for com.solvolia.vgdrm.api.media.VGDrmContentInfoSession of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Reads a content's variants and tracks and broadcasts when they are known.
 */
package com.solvolia.vgdrm.api.media;

import java.io.Serializable;

public interface VGDrmContentInfoSession extends Serializable {
    void setContentInfoRequest(VGDrmContentInfoRequest request);

    void startAsync();

    void stop();

    VGDrmContentInfo getContentInfo();
}

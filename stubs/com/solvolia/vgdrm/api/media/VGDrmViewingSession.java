/*
 * Stand-in for com.solvolia.vgdrm.api.media.VGDrmViewingSession of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A session that makes protected content playable: once started it broadcasts its status,
 * and on success the local URL that a player opens.
 */
package com.solvolia.vgdrm.api.media;

import com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException;
import com.solvolia.vgdrm.api.generic.VGDrmProtectionType;

import java.io.Serializable;

public interface VGDrmViewingSession extends Serializable {
    void setProtectionType(VGDrmProtectionType protectionType) throws VGDrmIllegalStateException;

    void startAsync() throws VGDrmIllegalStateException;

    void stop() throws VGDrmIllegalStateException;

    String getLocalURL() throws VGDrmIllegalStateException;

    VGDrmViewingSession clone();
}

/*
 * Stand-in for com.solvolia.vgdrm.api.media.VGDrmHomeNetworkStreamViewingSession of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A viewing session for a stream from a set-top box.
 */
package com.solvolia.vgdrm.api.media;

import com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException;

public interface VGDrmHomeNetworkStreamViewingSession extends VGDrmStreamViewingSession {
    void setStartPos(int startPosition) throws VGDrmIllegalStateException;
}

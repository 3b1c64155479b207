/*
 * Stand-in for com.solvolia.vgdrm.api.media.VGDrmFileViewingSession of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A viewing session for an asset stored on the device.
 */
package com.solvolia.vgdrm.api.media;

import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException;

public interface VGDrmFileViewingSession extends VGDrmViewingSession {
    void setAsset(VGDrmAsset asset) throws VGDrmIllegalStateException;
}

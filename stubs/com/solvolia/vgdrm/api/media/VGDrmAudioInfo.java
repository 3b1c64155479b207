/*
 * Stand-in for com.solvolia.vgdrm.api.media.VGDrmAudioInfo of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * An audio track of a content.
 */
package com.solvolia.vgdrm.api.media;

import java.io.Serializable;

public interface VGDrmAudioInfo extends Serializable {
    String getName();
}

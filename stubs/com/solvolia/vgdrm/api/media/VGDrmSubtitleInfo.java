/*
 * Stand-in for com.solvolia.vgdrm.api.media.VGDrmSubtitleInfo of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A subtitle track of a content.
 */
package com.solvolia.vgdrm.api.media;

import java.io.Serializable;

public interface VGDrmSubtitleInfo extends Serializable {
    String getName();
}

/*
 * Stand-in for com.solvolia.vgdrm.api.media.VGDrmStreamInfo of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A bitrate variant of a content.
 */
package com.solvolia.vgdrm.api.media;

import java.io.Serializable;

public interface VGDrmStreamInfo extends Serializable {
    int getBitrate();
}

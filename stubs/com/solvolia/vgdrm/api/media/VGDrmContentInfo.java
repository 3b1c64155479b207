/*
 * Stand-in for com.solvolia.vgdrm.api.media.VGDrmContentInfo of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * The variants and tracks of a content.
 */
package com.solvolia.vgdrm.api.media;

import java.io.Serializable;

public interface VGDrmContentInfo extends Serializable {
    VGDrmStreamInfo[] getStreamInfo();

    VGDrmAudioInfo[] getAudioInfo();

    VGDrmSubtitleInfo[] getSubtitleInfo();
}

/*
 * Stand-in for com.solvolia.vgdrm.api.media.VGDrmContentResponse of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A response to a content request of a stream session.
 */
package com.solvolia.vgdrm.api.media;

import java.io.Serializable;

public interface VGDrmContentResponse extends Serializable {
    byte[] getContent();
}

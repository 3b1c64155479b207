/*
 * Stand-in for com.solvolia.vgdrm.api.media.VGDrmOnContentResponseListener of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Receives the content responses of a stream session.
 */
package com.solvolia.vgdrm.api.media;

public interface VGDrmOnContentResponseListener {
    void onContentResponse(VGDrmContentResponse response);
}

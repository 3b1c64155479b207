/*
 * Stand-in for com.solvolia.vgdrm.impl.media.VGDrmContentReponseImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Carries a stream session's content response to its listener.
 */
package com.solvolia.vgdrm.impl.media;

import com.solvolia.vgdrm.api.media.VGDrmContentResponse;
import com.solvolia.vgdrm.api.media.VGDrmOnContentResponseListener;

final class VGDrmContentReponseImpl implements VGDrmContentResponse {
    private final transient VGDrmOnContentResponseListener listener;
    private byte[] content;

    VGDrmContentReponseImpl(VGDrmOnContentResponseListener listener) {
        this.listener = listener;
    }

    void onContent(byte[] content) {
        this.content = content;
        listener.onContentResponse(this);
    }

    @Override
    public byte[] getContent() {
        return content;
    }
}

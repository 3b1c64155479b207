/*
 * Stand-in for com.solvolia.vgdrm.api.media.VGDrmOTTStreamViewingSession of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A viewing session for a stream from the internet.
 */
package com.solvolia.vgdrm.api.media;

import com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException;

public interface VGDrmOTTStreamViewingSession extends VGDrmStreamViewingSession {
    void setContentId(String contentId) throws VGDrmIllegalStateException;

    void setSourceId(String sourceId);

    void setDrmOfferPacket(String offerPacket) throws VGDrmIllegalStateException;

    void setDrmToken(String token) throws VGDrmIllegalStateException;

    void setToken(String token) throws VGDrmIllegalStateException;

    void setCDNParameter(String cdnParameter);

    void setCDNManagerParameter(String cdnManagerParameter) throws VGDrmIllegalStateException;

    void setVendorAuthorizationData(String data) throws VGDrmIllegalStateException;
}

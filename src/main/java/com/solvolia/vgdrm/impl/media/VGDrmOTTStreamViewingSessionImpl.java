/*
 * Configures an OTT stream session: the public constructor creates a native session with the
 * caller's stream session type and the VGDRM_SOURCE_TYPE_OTT_HLS source type, and each setter
 * pushes one string (content id, offer packet, token, CDN parameter, CDN manager parameter or
 * vendor authorization data) to native code through viewingSessionHandle. Each setter, directly or
 * through the method it delegates to, first checks that the inherited state equals 1 and turns a
 * null argument into an empty string, so native code always receives a non-null string.
 * setSourceId and setToken are aliases of setContentId and setDrmToken.
 */
package com.solvolia.vgdrm.impl.media;

import com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;
import com.solvolia.vgdrm.api.media.VGDrmOTTStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmStreamViewingSession;

/**
 * VGDrmOTTStreamViewingSessionImpl extends {@link VGDrmStreamViewingSessionImpl} in order to provide an implementation
 * of {@link VGDrmOTTStreamViewingSession} functionality.
 */
public final class VGDrmOTTStreamViewingSessionImpl extends VGDrmStreamViewingSessionImpl implements
        VGDrmOTTStreamViewingSession
{
    private static final String  CLASS_NAME = VGDrmOTTStreamViewingSessionImpl.class.getSimpleName();

    /****************************** native methods **********************************/
    private native int natSetOfferPacket(long viewingSessionHandle, String offerPkt);

    private native int natSetToken(long viewingSessionHandle, String token);

    private native int natSetCDNParameter(long viewingSessionHandle, String cdnParameter);

    private native int natSetCDNManagerParameter(long viewingSessionHandle, String cdnMngParameter);

    private native int natSetContentId(long viewingSessionHandle, String sourceId);

    /**
     * Each native setter takes the session handle and the string to apply; the Java setters below
     * never pass null.
     */
    private native int natSetVendorAuthorizationData(long viewingSessionHandle, String vendorAuthorizationData);

    /******************************** java methods **********************************/

    public VGDrmOTTStreamViewingSessionImpl(
            VGDrmStreamViewingSession.VGDrmStreamViewingSessionType vgdrmStreamViewingSessionType)
    {
        createViewingSession(vgdrmStreamViewingSessionType.getValue(),
                VGDrmSourceType.VGDRM_SOURCE_TYPE_OTT_HLS.getValue());
    }

    // wraps an existing native viewing session handle
    VGDrmOTTStreamViewingSessionImpl(long viewingSessionHandle)
    {
        this.viewingSessionHandle = viewingSessionHandle;
    }

    @Override
    public final void setContentId(String urn) throws VGDrmIllegalStateException
    {
        if (this.state != 1) {
            this.throwIllegalStateException("setContentId called in bad state");
        }
        if (urn == null) {
            urn = "";
        }
        // Example: setContentId(null) sends an empty string, while setContentId("x") sends "x"
        // unchanged.
        this.natSetContentId(this.viewingSessionHandle, urn);
    }

    /**
     * Alias: same state check and null handling as setContentId.
     */
    @Override
    public final void setSourceId(String urn)
    {
        this.setContentId(urn);
    }

    @Override
    public final void setDrmOfferPacket(String drmOfferPacket) throws VGDrmIllegalStateException
    {
        if (this.state != 1) {
            this.throwIllegalStateException("setDrmOfferPacket called in bad state");
        }
        if (drmOfferPacket == null) {
            drmOfferPacket = "";
        }

        this.natSetOfferPacket(this.viewingSessionHandle, drmOfferPacket);
    }

    @Override
    public final void setDrmToken(String token) throws VGDrmIllegalStateException
    {
        if (this.state != 1) {
            this.throwIllegalStateException("setDrmToken called in bad state");
        }
        if (token == null) {
            token = "";
        }

        this.natSetToken(this.viewingSessionHandle, token);
    }

    @Override
    public final void setToken(String token) throws VGDrmIllegalStateException
    {
        // Alias: same state check and null handling as setDrmToken.
        this.setDrmToken(token);
    }

    @Override
    public final void setCDNParameter(String cdnParams)
    {
        if (this.state != 1) {
            this.throwIllegalStateException("setCDNParameter called in bad state");
        }
        if (cdnParams == null) {
            cdnParams = "";
        }
        this.natSetCDNParameter(this.viewingSessionHandle, cdnParams);
    }

    @Override
    public final VGDrmOTTStreamViewingSessionImpl clone()
    {
        // Returns a second Java object over the same native handle; settings made through either
        // object reach the same native session.
        return new VGDrmOTTStreamViewingSessionImpl(this.viewingSessionHandle);
    }

    @Override
    public final void setCDNManagerParameter(String cdnManagerParams) throws VGDrmIllegalStateException
    {
        if (this.state != 1) {
            this.throwIllegalStateException("setCDNManagerParameter called in bad state");
        }
        if (cdnManagerParams == null) {
            cdnManagerParams = "";
        }

        this.natSetCDNManagerParameter(this.viewingSessionHandle, cdnManagerParams);
    }

    @Override
    public final void setVendorAuthorizationData(String vendorAuthorizationData) throws VGDrmIllegalStateException
    {
        if (this.state != 1) {
            this.throwIllegalStateException("setVendorAuthorizationData called in bad state");
        }
        if (vendorAuthorizationData == null) {
            vendorAuthorizationData = "";
        }
        this.natSetVendorAuthorizationData(this.viewingSessionHandle, vendorAuthorizationData);
    }
}

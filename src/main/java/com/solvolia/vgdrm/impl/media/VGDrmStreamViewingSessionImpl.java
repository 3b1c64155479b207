/*
 * Shared base for stream viewing sessions: it holds the setters common to OTT and home-network
 * streams, each forwarding a value to native code for the session named by viewingSessionHandle
 * only while the inherited state equals 1. Besides URL, URL type and secure session, it lets a
 * caller register a content-response listener, wrapped in VGDrmContentReponseImpl before it is
 * handed to native code, and read the last network status into a fresh two-element array.
 * Subclasses supply the native session in their constructors.
 */
package com.solvolia.vgdrm.impl.media;

import com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException;
import com.solvolia.vgdrm.api.generic.VGDrmURLType;
import com.solvolia.vgdrm.api.media.VGDrmContentResponse;
import com.solvolia.vgdrm.api.media.VGDrmOnContentResponseListener;
import com.solvolia.vgdrm.api.media.VGDrmStreamViewingSession;
import com.solvolia.vgdrm.api.security.VGDrmSecureSession;
import com.solvolia.vgdrm.impl.security.VGDrmSecureSessionImpl;

/**
 * VGDrmStreamViewingSessionImpl extends {@link VGDrmViewingSessionImpl} in order to provide an implementation of
 * {@link VGDrmStreamViewingSession} functionality.
 */
public abstract class VGDrmStreamViewingSessionImpl extends VGDrmViewingSessionImpl implements VGDrmStreamViewingSession
{
    private static final String  CLASS_NAME = VGDrmStreamViewingSessionImpl.class.getSimpleName();

    /****************************** native methods **********************************/

    private native int natSetUrlType(long viewingSessionHandle, int urlType);

    private native int natSetUrl(long viewingSessionHandle, String url);

    private native int natSetSecureSession(long viewingSessionHandle, long secureSessionHandle);

    private native void natGetLastNetworkStatus(long viewingSessionHandle, int[] status);

    private native void natSetContentResponseListener(long viewingSessionHandle,
            VGDrmContentResponse contentResponseObj);

    /******************************** java methods **********************************/

    @Override
    public void setURLType(VGDrmURLType type) throws VGDrmIllegalStateException
    {
        if (this.state != 1) {
            this.throwIllegalStateException("setURLType called in bad state");
        }
        // type must be non-null, since its getValue result is what native code receives.
        this.natSetUrlType(this.viewingSessionHandle, type.getValue());
    }

    @Override
    public void setURL(String url) throws VGDrmIllegalStateException
    {
        if (this.state != 1) {
            this.throwIllegalStateException("setURL called in bad state");
        }
        // A null URL is sent as an empty string so native code never receives null.
        if (url == null) {
            url = "";
        }

        this.natSetUrl(this.viewingSessionHandle, url);
    }

    @Override
    public void setSecureSession(VGDrmSecureSession secureSession) throws VGDrmIllegalStateException
    {
        if (this.state != 1) {
            this.throwIllegalStateException("setSecureSession called in bad state");
        }
        if (secureSession != null) {
            // Only the secure session's native handle crosses to native code; the argument must be
            // a VGDrmSecureSessionImpl or the cast fails, and a null session makes no native call.
            this.natSetSecureSession(this.viewingSessionHandle, ((VGDrmSecureSessionImpl) secureSession).getHandle());
        }
    }

    @Override
    public int[] getLastNetworkStatus()
    {
        // A new two-element array is allocated on every call and filled in place by native code;
        // any slot it does not write stays 0.
        int[] statusToReturn = new int[2];
        this.natGetLastNetworkStatus(this.viewingSessionHandle, statusToReturn);

        return statusToReturn;
    }

    @Override
    public String toString()
    {
        return "";
    }

    @Override
    public void setOnContentResponseListener(VGDrmOnContentResponseListener contentResponseListener)
            throws IllegalStateException
    {
        VGDrmContentResponse contentResponseToReturn = null;

        if (this.state != 1) {
            this.throwIllegalStateException("setOnContentResponseListener called in bad state");
        }
        // With a null listener nothing reaches native code.
        if (contentResponseListener != null) {
            if (this.state != 1) {
                this.throwIllegalStateException("setOnContentResponseListener called in bad state");
            }
            contentResponseToReturn = new VGDrmContentReponseImpl(contentResponseListener);
            this.natSetContentResponseListener(this.viewingSessionHandle, contentResponseToReturn);
        }
    }

}

/*
 * Home-network stream session: the public constructor creates a native session with the caller's
 * stream session type and the VGDRM_SOURCE_TYPE_HOMENETWORK_DLNA source type, and setStartPos
 * forwards a start position to that session while the inherited state equals 1. Clones share the
 * same native handle.
 */
package com.solvolia.vgdrm.impl.media;

import com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;
import com.solvolia.vgdrm.api.media.VGDrmHomeNetworkStreamViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmStreamViewingSession;

/**
 * VGDrmHomeNetworkStreamViewingSessionImpl extends {@link VGDrmStreamViewingSessionImpl}
 * in order to provide an implementation of {@link VGDrmHomeNetworkStreamViewingSession}
 * functionality.
 */
public final class VGDrmHomeNetworkStreamViewingSessionImpl extends VGDrmStreamViewingSessionImpl implements
        VGDrmHomeNetworkStreamViewingSession
{
    private static final String  CLASS_NAME = VGDrmHomeNetworkStreamViewingSessionImpl.class.getSimpleName();

    /****************************** native methods **********************************/

    private native int natSetStartPos(long viewingSessionHandle, int startPos);

    /******************************** java methods **********************************/

    public VGDrmHomeNetworkStreamViewingSessionImpl(
            VGDrmStreamViewingSession.VGDrmStreamViewingSessionType vgdrmStreamViewingSessionType)
    {
        createViewingSession(vgdrmStreamViewingSessionType.getValue(),
                VGDrmSourceType.VGDRM_SOURCE_TYPE_HOMENETWORK_DLNA.getValue());
    }

    // wraps an existing native viewing session handle
    private VGDrmHomeNetworkStreamViewingSessionImpl(long viewingSessionHandle)
    {
        // Only stores the handle; no native session is created, so this object and the one it was
        // cloned from address the same native session.
        this.viewingSessionHandle = viewingSessionHandle;
    }

    @Override
    public final void setStartPos(int start) throws VGDrmIllegalStateException
    {
        if (this.state != 1) {
            this.throwIllegalStateException("setURL called in bad state");
        }
        // The start value goes to native code unchanged; no range check is done here.
        this.natSetStartPos(this.viewingSessionHandle, start);
    }

    @Override
    public final VGDrmHomeNetworkStreamViewingSessionImpl clone()
    {
        return new VGDrmHomeNetworkStreamViewingSessionImpl(this.viewingSessionHandle);
    }
}

/*
 * Wraps a native viewing session for locally stored content: the public constructor creates it
 * with the local source type, and setAsset binds an asset by sending its record id to native code
 * while keeping the asset for clone. setAsset acts only while the inherited state equals 1.
 */
package com.solvolia.vgdrm.impl.media;

import com.solvolia.vgdrm.api.generic.VGDrmAsset;
import com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException;
import com.solvolia.vgdrm.api.generic.VGDrmSourceType;
import com.solvolia.vgdrm.api.media.VGDrmFileViewingSession;
import com.solvolia.vgdrm.api.media.VGDrmViewingSession;
import com.solvolia.vgdrm.impl.generic.VGDrmAssetImpl;

/**
 * VGDrmFileViewingSessionImpl extends {@link VGDrmViewingSessionImpl} in order
 * to provide an implementation of {@link VGDrmFileViewingSession} functionality.
 */
public final class VGDrmFileViewingSessionImpl extends VGDrmViewingSessionImpl implements VGDrmFileViewingSession
{
    private static final String  CLASS_NAME = VGDrmFileViewingSessionImpl.class.getSimpleName();

    private VGDrmAsset           asset;

    /****************************** native methods **********************************/

    private native int natSetRecordId(long viewingSessionHandle, long assetRecordId);

    /******************************** java methods **********************************/

    public VGDrmFileViewingSessionImpl()
    {
        createViewingSession(2, VGDrmSourceType.VGDRM_SOURCE_TYPE_LOCAL.getValue());
    }

    // wraps an existing native viewing session handle
    private VGDrmFileViewingSessionImpl(long handle)
    {
        this.viewingSessionHandle = handle;
    }

    @Override
    public final void setAsset(VGDrmAsset u) throws VGDrmIllegalStateException
    {
        if (this.state != 1) {
            this.throwIllegalStateException("setAsset called in bad state");
        }
        // A null asset is skipped, leaving the stored asset unchanged; any non-null asset must be
        // a VGDrmAssetImpl, or the cast throws ClassCastException.
        if (u != null) {
            this.natSetRecordId(this.viewingSessionHandle, ((VGDrmAssetImpl) u).getRecordId());
            this.asset = u;
        }
    }

    @Override
    public final VGDrmViewingSession clone()
    {
        // The copy wraps the same native handle instead of creating a new session, then setAsset
        // repeats the state check and record-id call on it.
        VGDrmFileViewingSession fileViewingSession = new VGDrmFileViewingSessionImpl(this.viewingSessionHandle);
        fileViewingSession.setAsset(this.asset);
        return fileViewingSession;
    }

    /**
     * Overloads equals(Object) rather than overriding it, so it is chosen only when the argument's
     * static type is VGDrmFileViewingSession.
     */
    public final boolean equals(VGDrmFileViewingSession refFileViewingSessionToCompare)
    {
        return super.equals(refFileViewingSessionToCompare);
    }

    @Override
    public final String toString()
    {
        return "";
    }
}

/*
 * Stand-in for com.solvolia.vgdrm.impl.security.VGDrmSecureSessionImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A native-backed class of the agent: the stand-in keeps the plain Java part only. Without a native
 * session it has handle 0 and cannot open.
 */
package com.solvolia.vgdrm.impl.security;

import com.solvolia.vgdrm.api.security.VGDrmSecureSession;
import com.solvolia.vgdrm.api.security.VGDrmSecureSessionException;

public final class VGDrmSecureSessionImpl implements VGDrmSecureSession {
    private final long handle;

    public VGDrmSecureSessionImpl() {
        this.handle = 0L;
    }

    public long getHandle() {
        return handle;
    }

    @Override
    public void setPeerIP(String peerIp) {
    }

    @Override
    public void setPeerPort(int peerPort) {
    }

    @Override
    public void openAsync() throws VGDrmSecureSessionException {
        throw new VGDrmSecureSessionException(-35651529, "No native secure session");
    }

    @Override
    public void close() {
    }
}

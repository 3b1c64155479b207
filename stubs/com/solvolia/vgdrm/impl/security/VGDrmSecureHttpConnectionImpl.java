/*
 * Stand-in for com.solvolia.vgdrm.impl.security.VGDrmSecureHttpConnectionImpl of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A native-backed class of the agent: the stand-in keeps the plain Java part only. Without a native
 * connection nothing can be opened.
 */
package com.solvolia.vgdrm.impl.security;

import com.solvolia.vgdrm.api.security.VGDrmSecureHttpConnection;
import com.solvolia.vgdrm.api.security.VGDrmSecureHttpConnectionException;
import com.solvolia.vgdrm.api.security.VGDrmSecureHttpConnectionListener;

public final class VGDrmSecureHttpConnectionImpl implements VGDrmSecureHttpConnection {
    @Override
    public void openSecureConnection(VGDrmHttpMethod method, String url, String header, byte[] body, int timeout,
                                     VGDrmSecureHttpConnectionListener listener) throws VGDrmSecureHttpConnectionException {
        throw new VGDrmSecureHttpConnectionException(-32505340, "No native secure connection");
    }

    @Override
    public void cancelSecureConnection() {
    }

    @Override
    public void destroySecureConnection() {
    }
}

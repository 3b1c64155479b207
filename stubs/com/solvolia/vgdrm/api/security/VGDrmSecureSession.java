/*
 * Stand-in for com.solvolia.vgdrm.api.security.VGDrmSecureSession of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A secure session with a set-top box on the home network; opening it broadcasts its
 * status.
 */
package com.solvolia.vgdrm.api.security;

import java.io.Serializable;

public interface VGDrmSecureSession extends Serializable {
    void setPeerIP(String peerIp) throws VGDrmSecureSessionException;

    void setPeerPort(int peerPort) throws VGDrmSecureSessionException;

    void openAsync() throws VGDrmSecureSessionException;

    void close() throws VGDrmSecureSessionException;
}

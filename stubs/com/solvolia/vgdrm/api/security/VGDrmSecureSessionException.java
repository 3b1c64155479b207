/*
 * Stand-in for com.solvolia.vgdrm.api.security.VGDrmSecureSessionException of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A secure session call failed.
 */
package com.solvolia.vgdrm.api.security;

public class VGDrmSecureSessionException extends com.solvolia.vgdrm.api.base.VGDrmBaseException {
    public VGDrmSecureSessionException(int status) {
        super(status);
    }

    public VGDrmSecureSessionException(int status, String message) {
        super(status, message);
    }
}

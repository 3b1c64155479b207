/*
 * Stand-in for com.solvolia.vgdrm.api.security.VGDrmSecureHttpConnectionException of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A secure HTTP connection call failed.
 */
package com.solvolia.vgdrm.api.security;

public class VGDrmSecureHttpConnectionException extends com.solvolia.vgdrm.api.base.VGDrmBaseException {
    public VGDrmSecureHttpConnectionException(int status) {
        super(status);
    }

    public VGDrmSecureHttpConnectionException(int status, String message) {
        super(status, message);
    }
}

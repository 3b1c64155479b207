/*
 * Stand-in for com.solvolia.vgdrm.api.base.VGDrmBaseException of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A checked agent error with its status code.
 */
package com.solvolia.vgdrm.api.base;

public class VGDrmBaseException extends Exception {
    private final int errorCode;

    public VGDrmBaseException(int status) {
        this(status, "VGDrm status " + status);
    }

    public VGDrmBaseException(int status, String message) {
        super(message);
        this.errorCode = status;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

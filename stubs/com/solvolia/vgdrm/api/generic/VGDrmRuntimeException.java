/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmRuntimeException of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * An agent error that callers need not declare, with its status code.
 */
package com.solvolia.vgdrm.api.generic;

public class VGDrmRuntimeException extends RuntimeException {
    private final int errorCode;

    public VGDrmRuntimeException(int status) {
        this(status, "VGDrm status " + status);
    }

    public VGDrmRuntimeException(int status, String message) {
        super(message);
        this.errorCode = status;
    }

    public int getErrorCode() {
        return errorCode;
    }
}

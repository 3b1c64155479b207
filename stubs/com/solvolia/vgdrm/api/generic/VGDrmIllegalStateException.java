/*
 * Stand-in for com.solvolia.vgdrm.api.generic.VGDrmIllegalStateException of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A call that the object's state does not allow.
 */
package com.solvolia.vgdrm.api.generic;

public class VGDrmIllegalStateException extends VGDrmRuntimeException {
    public VGDrmIllegalStateException(int status) {
        super(status);
    }

    public VGDrmIllegalStateException(int status, String message) {
        super(status, message);
    }
}

/*
 * Stand-in for com.solvolia.vgdrm.api.base.VGDrmActivationException of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Device activation could not be requested.
 */
package com.solvolia.vgdrm.api.base;

public class VGDrmActivationException extends VGDrmBaseException {
    public VGDrmActivationException(int status) {
        super(status);
    }

    public VGDrmActivationException(int status, String message) {
        super(status, message);
    }
}

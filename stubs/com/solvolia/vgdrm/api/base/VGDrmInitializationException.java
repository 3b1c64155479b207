/*
 * Stand-in for com.solvolia.vgdrm.api.base.VGDrmInitializationException of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * The agent could not be started.
 */
package com.solvolia.vgdrm.api.base;

import com.solvolia.vgdrm.api.generic.VGDrmRuntimeException;

public class VGDrmInitializationException extends VGDrmRuntimeException {
    public VGDrmInitializationException(int status) {
        super(status);
    }

    public VGDrmInitializationException(int status, String message) {
        super(status, message);
    }
}

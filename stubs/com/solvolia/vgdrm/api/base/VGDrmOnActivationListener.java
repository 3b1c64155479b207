/*
 * Stand-in for com.solvolia.vgdrm.api.base.VGDrmOnActivationListener of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Receives the result of a device activation.
 */
package com.solvolia.vgdrm.api.base;

public interface VGDrmOnActivationListener {
    void onActivationResult(int status, int extendedStatus);
}

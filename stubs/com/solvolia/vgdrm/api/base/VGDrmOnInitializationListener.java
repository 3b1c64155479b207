/*
 * Stand-in for com.solvolia.vgdrm.api.base.VGDrmOnInitializationListener of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Receives the result of the agent's start.
 */
package com.solvolia.vgdrm.api.base;

public interface VGDrmOnInitializationListener {
    void onInitializationResult(int result);
}

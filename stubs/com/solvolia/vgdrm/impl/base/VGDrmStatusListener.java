/*
 * Stand-in for com.solvolia.vgdrm.impl.base.VGDrmStatusListener of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * A listener that the agent's native layer calls back.
 */
package com.solvolia.vgdrm.impl.base;

interface VGDrmStatusListener {
    void statusEventArrived(int status, int extendedStatus);
}

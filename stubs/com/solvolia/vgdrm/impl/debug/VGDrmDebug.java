/*
 * Stand-in for com.solvolia.vgdrm.impl.debug.VGDrmDebug of the VGDrm DRM agent, which is bound to a device and not rebuilt.
 * Debug logging of the agent.
 */
package com.solvolia.vgdrm.impl.debug;

import android.util.Log;

public final class VGDrmDebug {
    private VGDrmDebug() {
    }

    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}

/*
 * Stand-in for NexSystemInfo of the NexPlayer video engine, a native renderer that is not rebuilt.
 * Reports the platform level the engine runs on.
 */
package com.lanlaza.nexplayerengine;

import android.os.Build;

public final class NexSystemInfo {
    private NexSystemInfo() {
    }

    public static int getPlatformInfo() {
        return Build.VERSION.SDK_INT;
    }
}

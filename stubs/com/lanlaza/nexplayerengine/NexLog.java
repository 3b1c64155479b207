/*
 * Stand-in for NexLog of the NexPlayer video engine, a native renderer that is not rebuilt.
 * Writes the engine's log lines to android.util.Log.
 */
package com.lanlaza.nexplayerengine;

import android.util.Log;

public final class NexLog {
    private NexLog() {
    }

    public static void d(String tag, String message) {
        Log.d(tag, message);
    }

    public static void w(String tag, String message) {
        Log.w(tag, message);
    }
}

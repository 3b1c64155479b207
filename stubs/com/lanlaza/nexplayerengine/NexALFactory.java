/*
 * Stand-in for NexALFactory of the NexPlayer video engine, a native renderer that is not rebuilt.
 * The engine's audio/video layer factory: it only records that it was set up.
 */
package com.lanlaza.nexplayerengine;

import android.content.Context;

public class NexALFactory {
    private boolean initialized;
    private String appUniqueCode;

    /**
     * Succeeds for any non-null context and ignores the model, log level and colour format,
     * whereas the real factory sets up the engine's codec layer for the device.
     */
    public boolean init(Context context, String model, String deviceModel, int logLevel, int colorFormat) {
        initialized = context != null;
        return initialized;
    }

    public void setAppUniqueCode(String code) {
        appUniqueCode = code;
    }

    public void release() {
        initialized = false;
    }

    boolean isInitialized() {
        return initialized;
    }

    /** 0: no hardware codecs, 1: expected to work. */
    public static int canUseNativeDecoder(String model, int platform) {
        return platform >= 16 ? 1 : 0;
    }
}

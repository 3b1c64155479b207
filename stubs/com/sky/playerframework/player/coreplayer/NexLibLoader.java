/*
 * Stand-in for the loader of the NexPlayer video engine's native libraries. The engine is a
 * native renderer that is not rebuilt; its stand-in (stubs/com/lanlaza/nexplayerengine) is plain
 * Java, so there is no library to copy or load: load() only checks that the engine is on the class
 * path and records the outcome.
 */
package com.sky.playerframework.player.coreplayer;

import android.content.Context;

final class NexLibLoader {
    private static boolean loaded;

    private NexLibLoader() {
    }

    static void load(String libDestinationDir, Context context) {
        try {
            Class.forName("com.lanlaza.nexplayerengine.NexPlayer");
            loaded = true;
        } catch (ClassNotFoundException e) {
            loaded = false;
        }
    }

    static boolean isLoaded() {
        return loaded;
    }
}

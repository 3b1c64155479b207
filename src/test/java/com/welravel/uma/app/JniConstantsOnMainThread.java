/*
 * A Robolectric lifecycle plugin that, before each test sets up its application state, loads the
 * native runtime and makes one tiny bitmap copy on the main thread, so the native constants are
 * first set up there.
 */
package com.welravel.uma.app;

import android.graphics.Bitmap;

import org.robolectric.nativeruntime.DefaultNativeRuntimeLoader;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.nio.ByteBuffer;

/**
 * Before each test, on Robolectric's main thread (registered in META-INF/services): the first use of the
 * native runtime's JniConstants in a sandbox sets them up through one global JNIEnv that any thread's use
 * overwrites, so it is made here, before the app's threads (two Picasso decodes at once aborted the JVM).
 */
public class JniConstantsOnMainThread implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // Loads the native runtime first, because the bitmap calls below need it.
        DefaultNativeRuntimeLoader.injectAndLoad();
        // A 1×1 ALPHA_8 bitmap holds one byte, so a one-byte buffer is enough for
        // copyPixelsToBuffer.
        Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8).copyPixelsToBuffer(ByteBuffer.allocate(1));
    }
}

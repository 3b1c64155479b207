package com.sky.playerframework.player.addons.adverts.freewheel.lib.util;

import android.view.Display;

/**
 * Static holder for the Display and its longer side in pixels, shared process-wide.
 */
public final class DisplayInfo {
    public static int maxDimension;
    public static Display display;
}

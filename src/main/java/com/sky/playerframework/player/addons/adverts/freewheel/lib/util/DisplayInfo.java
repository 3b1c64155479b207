package com.sky.playerframework.player.addons.adverts.freewheel.lib.util;

import android.view.Display;

/**
 * Static holder for a display id and Display, shared process-wide.
 */
public final class DisplayInfo {
    public static int displayId;
    public static Display display;
}

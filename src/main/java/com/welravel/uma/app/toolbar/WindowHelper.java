/*
 * Window-level status bar helpers: the Lollipop version check, the status bar colour, layout flags
 * that let content extend behind the status bar, and the platform status bar height.
 */
package com.welravel.uma.app.toolbar;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class WindowHelper {
    public Window window;

    public WindowHelper(final Window window) {
        this.window = window;
    }

    public static boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void setStatusBarColor(final Resources resources, final int statusBarColor) {
        if (isLollipopOrLater() && resources != null) {
            final int color = resources.getColor(statusBarColor);
            // The window must draw system bar backgrounds for the colour set next to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(color);
        }
    }

    public static void applyImmersiveFlags(final Window window) {
        final int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        window.getDecorView().setSystemUiVisibility(uiOptions);
    }

    public static int getStatusBarHeight(final Resources resources) {
        int result = -1;
        // getIdentifier returns 0 when the platform dimension is not found, which leaves the
        // result at -1.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }
}

/*
 * Chooses a video display mode, 1 or 4, once in the constructor from the surface pixel format and
 * the device model. getMode only reads that stored result, so later display changes are not picked
 * up.
 */
package com.sky.playerframework.player.coreplayer;

import android.content.Context;
import android.os.Build;
import android.view.Display;
import android.view.WindowManager;

/**
 * This is used to determine how we will display video (AKA compositing / hardware topologies).
 */
public final class DisplayModeHelper
{
    private final Context context;

    private int mode;

    public DisplayModeHelper(final Context context)
    {
        this.context = context;
        int surfaceFormat;
        // From API 17 on, the format is fixed to RGBA_8888 rather than read from the display, so
        // these devices start at mode 1.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            surfaceFormat = android.graphics.PixelFormat.RGBA_8888;
        }
        else
        {
            WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            surfaceFormat = display.getPixelFormat();
        }

        // pixel formats 1, 2, 3 and 5 select mode 1, any other format selects mode 4
        if (surfaceFormat == android.graphics.PixelFormat.RGBA_8888 ||
                surfaceFormat == android.graphics.PixelFormat.RGBX_8888 ||
                surfaceFormat == android.graphics.PixelFormat.RGB_888 ||
                surfaceFormat == 5)
        {
            setMode(1);
        }
        else
        {
            setMode(4);
        }
    }

    private void setMode(int mode)
    {
        this.mode = mode;

        // The model check runs after the requested mode is stored, so on that model the mode ends
        // up 4 whatever the pixel format; the string comparison is case-sensitive.
        if (Build.MODEL.equals("Milestone"))
        {
            this.mode = 4;
        }
    }

    /**
     * Returns 1 for modes 1 and 2, otherwise 4.
     */
    public int getMode()
    {
        // Only 1 and 2 map to 1, and anything else maps to 4. The constructor only stores 1 or 4,
        // so the result currently equals the stored mode.
        return mode != 1 && mode != 2 ? 4 : 1;
    }
}

/*
 * A PopupWindow that can tint the host window's status bar through a WindowHelper.
 */
package com.welravel.uma.app.common;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.PopupWindow;

import com.welravel.skyq.R;
import com.welravel.uma.app.toolbar.WindowHelper;

public class StatusBarWindow extends PopupWindow {
    public WindowHelper statusBarTinter;
    public Resources resources;

    public StatusBarWindow(Window window, View view, int width, int height) {
        super(view, width, height);
        statusBarTinter = new WindowHelper(window);
    }

    /**
     * This constructor creates no WindowHelper, so attachWindow must be called before
     * applyStatusBarColor.
     */
    public StatusBarWindow() {
        super(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void attachWindow(Window window) {
        statusBarTinter = new WindowHelper(window);
    }

    public final void applyStatusBarColor() {
        // The resources field is never assigned inside this class, so callers set it before this
        // call.
        statusBarTinter.setStatusBarColor(resources, R.color.status_bar);
    }
}

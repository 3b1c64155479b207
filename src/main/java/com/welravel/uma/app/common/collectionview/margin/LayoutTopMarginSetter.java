/*
 * Sets a view's top margin only when DeviceInfo reports a small screen, and offers the device's
 * screen width as the margin value.
 */
package com.welravel.uma.app.common.collectionview.margin;

import android.view.View;
import android.view.ViewGroup;

import com.welravel.uma.app.DeviceInfo;

/**
 * Sets the top margin of a view only on small screens.
 */
public final class LayoutTopMarginSetter extends TopMarginSetter {

    public LayoutTopMarginSetter(DeviceInfo deviceInfo) {
        super(deviceInfo);
    }

    @Override
    public final int getMargin() {
        return this.owner.getScreenWidth();
    }

    @Override
    public final void setMargin(View view, int topMargin) {
        if (owner.isSmallScreen()) {
            // The view's layout params must be MarginLayoutParams, or this cast throws
            // ClassCastException.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = topMargin;
        }
    }
}

package com.welravel.uma.app.common.collectionview.margin;

import android.view.View;

import com.welravel.uma.app.DeviceInfo;

/**
 * Sets the top margin of a view. Subclasses decide the margin and when it is applied.
 */
public abstract class TopMarginSetter {
    /**
     * Set once by the constructor; subclasses read it to pick the margin and to decide whether to
     * apply it.
     */
    protected DeviceInfo owner;

    public TopMarginSetter(DeviceInfo deviceInfo) {
        owner = deviceInfo;
    }

    /**
     * @return the margin to use
     */
    public abstract int getMargin();

    /**
     * Sets the top margin of the given view according to the implementation. See LayoutTopMarginSetter.setMargin() as an example implementation.
     *
     * @param layout      The view to set the margin with
     * @param topMargin   The margin to set.
     */
    public abstract void setMargin(View layout, int topMargin);
}

package com.welravel.uma.app.common.collectionview;

import android.view.View;
import android.widget.Space;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;

/**
 * Helper class for presenting the cell.
 */
public final class SpaceViewHolder extends CellViewHolder {

    private final Space spacer;

    /**
     * Constructs an instance.
     *
     * @param root   the inflated view.
     * @param deviceInfo device type
     */
    public SpaceViewHolder(final View root,
                           final DeviceInfo deviceInfo) {
        super(root, deviceInfo);
        spacer = (Space) root.findViewById(R.id.space);
    }

    /**
     * Sets the minimum height of the spacer.
     *
     * @param height Value to use for spacer height.
     */
    public final void setHeight(final int height) {
        if (spacer != null) {
            spacer.setMinimumHeight(height);
        }
    }
}

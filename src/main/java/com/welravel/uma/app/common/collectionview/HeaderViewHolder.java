package com.welravel.uma.app.common.collectionview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.DeviceInfo;

/**
 * Defines methods used to control header settings.
 */
public final class HeaderViewHolder extends CellViewHolder {

    final TextView headerText;
    final ImageView headerLogo;
    final TextView headerLink;

    /**
     * Constructs an instance.
     *
     * @param root   the inflated view.
     * @param deviceInfo device type
     */
    public HeaderViewHolder(final View root,
                            final DeviceInfo deviceInfo) {
        super(root, deviceInfo);
        root.setClickable(false);
        root.setFocusable(true);
        root.setFocusableInTouchMode(true);

        headerText = (TextView) root.findViewById(R.id.header_text);
        headerLogo = (ImageView) root.findViewById(R.id.header_logo);
        headerLink = (TextView) root.findViewById(R.id.header_link);
    }

    /**
     * Padding is added to the text and logo, with the logo using the flag set to true. The link
     * gets it when the layout has one.
     */
    @Override
    public final void addTopPadding(final int size) {
        applyTopPadding(headerText, size, false);
        applyTopPadding(headerLogo, size, true);
        if (headerLink != null) {
            applyTopPadding(headerLink, size, false);
        }
    }

    /**
     * Mirrors addTopPadding.
     */
    @Override
    public final void clearTopPadding(final int size) {
        removeTopPadding(headerText, size, false);
        removeTopPadding(headerLogo, size, true);

        if (headerLink != null) {
            removeTopPadding(headerLink, size, false);
        }
    }
}

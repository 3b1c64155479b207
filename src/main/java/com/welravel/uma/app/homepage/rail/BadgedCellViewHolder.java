/*
 * A rail cell holder that adds an age-rating badge and turns on the progress and play overlays. It
 * also scales the cell size by a fixed factor before the base class sizes its views.
 */
package com.welravel.uma.app.homepage.rail;

import android.util.TypedValue;
import android.view.View;

import com.welravel.common.ui.skyfont.SkyFontTextView;
import com.welravel.common.ui.skyfont.TextAppearance;
import com.welravel.skyq.R;
import com.welravel.uma.app.common.badges.BadgesView;

final class BadgedCellViewHolder extends CellViewHolder {

    final BadgesView badgesView;

    protected final float sizeScale;

    BadgedCellViewHolder(final View itemView) {
        // The defaults give a framed image, a label that keeps its inflated style, and a scale of
        // 1, so sizes pass through unchanged.
        this(itemView, true, false, 1f);
    }

    BadgedCellViewHolder(final View itemView, final boolean showBorder, final boolean styleTitle, final float sizeScale) {
        super(itemView);
        badgesView = (BadgesView) itemView.findViewById(R.id.rating_badge);
        imageLayout.setProgressVisible(true);
        imageLayout.setPlayVisible(true);
        imageLayout.setFramed(showBorder);

        // The label is restyled from SkyFont3Bold, and its text size is then set in sp from the
        // same appearance.
        if (styleTitle) {
            TextAppearance appearance = new TextAppearance(itemView.getContext(), R.style.SkyFont3Bold);
            ((SkyFontTextView) labelView).applyStyle(appearance);
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, appearance.textSize);
        }

        this.sizeScale = sizeScale;
    }

    @Override
    public final void attachClickListener() {
        imageLayout.setOnClickListener(this);
        // Clicks on the image and on the details container both reach onClick. Unlike the base
        // class, the item view itself gets no listener.
        itemView.findViewById(R.id.programme_details_container).setOnClickListener(this);
    }

    @Override
    public final void applySize(final int cellWidth, final int cellHeight, final boolean continueWatchingForCellWidth) {
        // Scaling here means every caller of applySize gets scaled sizes. For example, 300x169 at
        // scale 0.8 becomes 240x135 after rounding.
        super.applySize(Math.round(cellWidth * sizeScale), Math.round(cellHeight * sizeScale), continueWatchingForCellWidth);
    }
}

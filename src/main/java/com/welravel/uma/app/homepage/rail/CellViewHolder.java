/*
 * Holds the views of one rail cell: the programme image, the title label and an optional subtitle.
 * On each bind the adapter sets item and calls attachClickListener and applySize. Clicks are
 * forwarded to the current item's handleSelected. applySize writes explicit pixel sizes into the
 * layout params of the image and of the root view.
 */
package com.welravel.uma.app.homepage.rail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravel.common.ui.glass.GlassDrawable;
import com.welravel.skyq.R;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.images.ProgrammeImageLayout;
import com.welravel.uma.utils.Strings;

public class CellViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /**
     * Supplies the glass border width that applySize subtracts for continue-watching cells.
     */
    private GlassDrawable glassConfig = GlassDrawable.getInstance();
    /**
     * The adapter sets this on each bind. Before the first bind it is null, and clicks are
     * ignored.
     */
    CollectionCell item;
    public TextView labelView;

    public ProgrammeImageLayout imageLayout;

    private TextView subtitleView;
    private View rootView;

    CellViewHolder(final View itemView) {
        super(itemView);
        imageLayout = (ProgrammeImageLayout) itemView.findViewById(R.id.programme_image_layout);
        labelView = (TextView) itemView.findViewById(R.id.grid_item_label);
        // This is null when the layout has no subtitle view, and setSubtitle then does nothing.
        subtitleView = (TextView) itemView.findViewById(R.id.programme_subtitle);
        rootView = itemView;
    }

    public void attachClickListener() {
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(final View v) {
        if (item != null) {
            item.handleSelected(v);
        }
    }

    public final void setSubtitle(final String text) {
        if (subtitleView != null) {
            // Null or empty text hides the view with GONE, so it takes no space.
            if (Strings.isNullOrEmpty(text)) {
                subtitleView.setVisibility(View.GONE);
            } else {
                subtitleView.setText(text);
                subtitleView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void applySize(final int cellWidth, final int cellHeight, final boolean continueWatchingForCellWidth) {
        // When both sizes are 0 they have not been computed yet, so the inflated layout params
        // stay as they are.
        if (cellWidth != 0 || cellHeight != 0) {
            if (imageLayout != null) {
                final ViewGroup.LayoutParams layoutParams = imageLayout.getLayoutParams();
                // For continue-watching cells the image loses two border widths, one per side.
                // With width 300 and border 6 the image is 288 wide while the root stays 300.
                final int glassWidth = continueWatchingForCellWidth ? glassConfig.borderWidth * 2 : 0;
                layoutParams.width = cellWidth - glassWidth;
                layoutParams.height = cellHeight;

                imageLayout.setLayoutParams(layoutParams);
            }

            if (rootView != null) {
                final ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
                // The root takes the cell height only when the cell is taller than it is wide.
                // Otherwise its inflated height is kept.
                if (cellHeight > cellWidth) {
                    layoutParams.height = cellHeight;
                }
                layoutParams.width = cellWidth;
                rootView.setLayoutParams(layoutParams);
            }
        }
    }
}

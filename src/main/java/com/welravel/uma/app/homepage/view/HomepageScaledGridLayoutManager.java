/*
 * Homepage grid layout manager that sizes each tile to half the available width and height, minus
 * half the common padding. onMeasure measures every item through the recycler and writes each size
 * into the shared measuredSize array. When the recycler gives no view, the row sums reuse the
 * previous tile's size from that array. onLayoutChildren lets GridLayoutManager lay out first,
 * then moves the items into fixed two by two slots using each view's measured size.
 */
package com.welravel.uma.app.homepage.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;

public class HomepageScaledGridLayoutManager extends GridLayoutManager {
    private int padding;
    /**
     * Width then height of the last measured tile. The values are kept across loop iterations and
     * calls.
     */
    private int[] measuredSize = new int[2];

    public HomepageScaledGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
        readPadding(context);
    }

    public HomepageScaledGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
        readPadding(context);
    }

    private void readPadding(Context context) {
        padding = (int) context.getResources().getDimension(R.dimen.home_common_padding);
    }

    @Override
    public final void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(recycler, state, widthMeasureSpec, heightMeasureSpec);
        int totalTileHeight = 0;
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = View.MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = View.MeasureSpec.getSize(heightMeasureSpec);
        int maxRowHeight = 0;
        int measuredWidth = 0;
        // Loops over every item in the state, not only the visible ones.
        int cellCount = state.getItemCount();
        int itemCount = 0;
        for (int currentTileIndex = 0; currentTileIndex < cellCount; currentTileIndex++) {
            // With UNSPECIFIED the size argument has no effect on the child spec.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(currentTileIndex, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(currentTileIndex, View.MeasureSpec.UNSPECIFIED);
            int[] measuredSize = this.measuredSize;
            View tile = recycler.getViewForPosition(currentTileIndex);
            if (tile != null) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) tile.getLayoutParams();
                // Each tile takes half of the available size, minus half of the gap between tiles
                int tileWidth = (widthSize / 2) - (this.padding / 2);
                // Example: widthSize 1000, heightSize 600 and padding 20 give tiles of 490 by 290.
                int tileHeight = (heightSize / 2) - (this.padding / 2);

                layoutParams.width = tileWidth;
                layoutParams.height = tileHeight;

                // With an UNSPECIFIED parent spec and a non-negative child size,
                // getChildMeasureSpec returns an EXACTLY spec of that size, so the tile is forced
                // to the computed dimensions.
                int widthFullSpec = ViewGroup.getChildMeasureSpec(widthSpec, this.getPaddingLeft() + this.getPaddingRight(), layoutParams.width);
                int heightFullSpec = ViewGroup.getChildMeasureSpec(heightSpec, this.getPaddingTop() + this.getPaddingBottom(), layoutParams.height);

                tile.setLayoutParams(layoutParams);
                tile.measure(widthFullSpec, heightFullSpec);
                measuredSize[0] = tile.getMeasuredWidth();
                measuredSize[1] = tile.getMeasuredHeight();
                recycler.recycleView(tile);
            }

            // itemCount is 0 at the first tile of a row, which restarts the row maximum.
            if (itemCount == 0 || this.measuredSize[1] > maxRowHeight) {
                maxRowHeight = this.measuredSize[1];
            }
            if (currentTileIndex < getSpanCount()) {
                // The width is the sum of the first row's tiles plus the gaps between them.
                measuredWidth += this.measuredSize[0] + (currentTileIndex > 0 ? this.padding : 0);
            }

            itemCount++;
            // A row ends after spanCount tiles or at the last tile, and rows after the first add
            // the padding above them. Example with span 2, four tiles of 490 by 290 and padding
            // 20: width 490 + 20 + 490 = 1000, height 290 + 290 + 20 = 600.
            if (itemCount >= getSpanCount() || currentTileIndex == cellCount - 1) {
                totalTileHeight += maxRowHeight + (currentTileIndex >= getSpanCount() ? this.padding : 0);

                itemCount = 0;
            }
        }

        // An exact parent size overrides the summed tile sizes.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                measuredWidth = widthSize;
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                totalTileHeight = heightSize;
                break;
        }
        setMeasuredDimension(measuredWidth, totalTileHeight);
    }

    @Override
    public final void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);

        int count = 0;

        // Places the tiles in a two by two grid; every tile after the third goes to the bottom right
        while (true) {
            // Example with tiles of 490 by 290 and padding 20: tile 1 spans 510 to 1000 across and
            // 0 to 290 down. Tile 2 spans 0 to 490 across and 310 to 600 down.
            if (count < getItemCount()) {
                View view = recycler.getViewForPosition(count);

                int cellWidth = view.getMeasuredWidth();
                int cellHeight = view.getMeasuredHeight();

                switch (count) {
                    case 0:
                        view.layout(0, 0, cellWidth, cellHeight);
                        break;
                    case 1:
                        int firstTileRight = cellWidth + padding;
                        view.layout(firstTileRight, 0, cellWidth * 2 + padding, cellHeight);
                        break;
                    case 2:
                        view.layout(0, padding + cellHeight, cellWidth, cellHeight * 2 + padding);
                        break;
                    default:
                        int secondColumnLeft = cellWidth + padding;
                        int secondRowTop = cellHeight + padding;
                        view.layout(secondColumnLeft, secondRowTop, cellWidth * 2 + padding, cellHeight * 2 + padding);
                    break;
                }
                count++;
            } else {
                return;
            }
        }
    }
}

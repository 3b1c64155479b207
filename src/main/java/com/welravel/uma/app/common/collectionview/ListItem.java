/*
 * A cell with no title, placed at a grid position, that passes selection through the base cell's
 * select listeners to the given click listener.
 */
package com.welravel.uma.app.common.collectionview;

import com.welravel.uma.app.common.collectionview.click.ItemClickListener;

/**
 * A cell at a position of the grid that reports its clicks to the given listener.
 */
public final class ListItem extends BaseCell {

    public ListItem(GridPosition position, ItemClickListener clickListener) {
        super(null, position);
        addSelectListener(clickListener);
    }
}

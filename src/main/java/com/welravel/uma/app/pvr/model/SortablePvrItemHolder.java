package com.welravel.uma.app.pvr.model;

import com.welravel.uma.app.common.collectionview.CellMatcher;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;

/**
 * Helper class, wrapper to hold both a @{@link SortablePvrItem} and its related row and cell descriptors.
 *
 */
public final class SortablePvrItemHolder {

    /** Click listener for the cell of the pvr item */
    public ItemClickListener cellDescriptor;

    /** Matcher for the cell of the pvr item */
    public CellMatcher itemBinder;

    /** Inner instance of the @{@link SortablePvrItem} */
    public SortablePvrItem item;

}

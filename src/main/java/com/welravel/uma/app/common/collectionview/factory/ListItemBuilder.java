/*
 * Gives access to CollectionItemFactory's static builders and adds one that wraps a grid position
 * and click listener into a ListItem.
 */
package com.welravel.uma.app.common.collectionview.factory;

import com.welravel.uma.app.common.collectionview.GridPosition;
import com.welravel.uma.app.common.collectionview.ListItem;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;

public final class ListItemBuilder extends CollectionItemFactory {
    public static ListItem create(ItemClickListener clickListener, GridPosition position) {
        return new ListItem(position, clickListener);
    }
}

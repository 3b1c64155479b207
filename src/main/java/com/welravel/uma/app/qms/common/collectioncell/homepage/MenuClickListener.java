/*
 * Click listener for the menu tile that createSection appends to a section: it ignores the clicked
 * cell and view and passes its stored MenuNode to onMenuClicked, which shows the node through the
 * parser's navigator.
 */
package com.welravel.uma.app.qms.common.collectioncell.homepage;

import android.view.View;

import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.app.configuration.model.menu.MenuNode;

final class MenuClickListener implements ItemClickListener {
    private final HomePageCellParser parser;
    private final MenuNode menuNode;

    MenuClickListener(final HomePageCellParser parser, final MenuNode menuNode) {
        this.parser = parser;
        this.menuNode = menuNode;
    }

    @Override
    public void onItemClick(final CollectionCell cell, final View target) {
        parser.onMenuClicked(menuNode);
    }
}

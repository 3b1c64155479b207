/*
 * Click listener for each child tile of an ordinary section: it ignores the clicked cell and view
 * and passes the ContentNode captured at build time to onSectionClicked, which resolves and runs
 * that node's action.
 */
package com.welravel.uma.app.qms.common.collectioncell.homepage;

import android.view.View;

import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.click.ItemClickListener;
import com.welravel.uma.ethan.api.nodes.ContentNode;

final class SectionClickListener implements ItemClickListener {
    private final HomePageCellParser parser;
    private final ContentNode section;

    SectionClickListener(final HomePageCellParser parser, final ContentNode section) {
        this.parser = parser;
        this.section = section;
    }

    @Override
    public void onItemClick(final CollectionCell view, final View target) {
        parser.onSectionClicked(section);
    }
}

package com.welravel.uma.app.homepage.dashboard;

import com.welravel.uma.app.common.collectionview.CellLayout;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CollectionItem;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.qms.common.QmsView;
import com.welravel.uma.app.qms.common.collectioncell.CellListPresenter;
import com.welravel.uma.app.qms.common.collectioncell.CellSection;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Shows the cells of a section as homepage rows, giving every cell of a row that row's position.
 */
public final class HomepageRowCell extends CellListPresenter {
    /**
     * @param presenter view that shows the rows or the message
     * @param factory   image url factory
     * @param emptyMsg  message to display when there are no cells
     */
    public HomepageRowCell(final QmsView presenter, final ImageUrlFactory factory, final Integer emptyMsg) {
        super(presenter, factory, emptyMsg);
    }

    /**
     * An empty section shows the empty message; otherwise every cell must be a collection item or
     * the cast fails.
     */
    @Override public final void bindCells(@Nullable String name, @Nonnull CellSection arr) {
        if (arr.cells.isEmpty()) {
            presenter.showMessage(emptyMessageRes);
        } else {
            final CellLayout layout = arr.section;
            if (!arr.cells.isEmpty()) {
                List<CollectionItem> collection = new ArrayList<CollectionItem>();
                for (CollectionCell cell : arr.cells) {
                    collection.add((CollectionItem) cell);
                }
                setPositions(collection);
                presenter.showCollection(layout, collection);
            } else {
                presenter.showMessage(emptyMessageRes);
            }
        }
    }

    /**
     * Rows are numbered from 1 in list order, overwriting each inner cell's row; every inner cell
     * must already have a grid position or this throws.
     */
    private static void setPositions(List<CollectionItem> collection) {
        int y = 1;
        for (CollectionItem item : collection) {
            for (CollectionCell cell : item.children) {
                cell.getGroup().row = y;
            }
            ++y;
        }
    }
}

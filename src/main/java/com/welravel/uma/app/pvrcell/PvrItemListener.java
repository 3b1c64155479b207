/*
 * Receives the clicks and match checks that PvrItemCell forwards for one PvrItem.
 */
package com.welravel.uma.app.pvrcell;

import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.ethan.api.pvr.PvrItem;

public interface PvrItemListener {
    void onCollectionCellSelected(PvrItem pvrItem);

    void onMoreOptionsSelected(CellData cellData, View view, ActionGroup actionGroup);

    void onViewDetails(PvrItem pvrItem, CellData cellData);

    /**
     * Its return value is used directly by PvrItemCell.matches, so true means the cell matches.
     */
    boolean onDataChanged(CollectionCell cell, PvrItem pvrItem);
}

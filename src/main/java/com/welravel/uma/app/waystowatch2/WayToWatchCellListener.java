/*
 * Receives the actions of both cell kinds. The programme-and-way-to-watch overloads serve single
 * way-to-watch cells, and the SeasonGroup overloads serve season cells.
 */
package com.welravel.uma.app.waystowatch2;

import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.waystowatch.SeasonGroup;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

public interface WayToWatchCellListener {
    void onCollectionCellSelected(WaysToWatchProgramme programme, WayToWatch wayToWatch);

    void onViewDetails(WaysToWatchProgramme programme, WayToWatch wayToWatch, CellData cellData);

    void onMoreOptionsSelected(CellData cellData, View view, ActionGroup actionGroup);

    /**
     * Its answer becomes the way-to-watch cell's match result for the given item.
     */
    boolean onDataChanged(CollectionCell cell, WaysToWatchProgramme programme, WayToWatch wayToWatch);

    void onCollectionCellSelected(SeasonGroup seasonGroup);

    void onViewDetails(SeasonGroup model, CellData cellData);
}

/*
 * Routes clicks on live-sport collection cells to a LiveSportCellHandler, always passing the
 * WaysToWatchItem given at construction along with the cell. Programme clicks and item clicks both
 * forward to the handler. Default and button clicks do nothing, and the cell matcher accepts no
 * cell.
 */
package com.welravel.uma.app.livesport;

import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellMatcher;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.filter.ViewFilter;
import com.welravel.uma.app.common.collectionview.click.AbstractItemClickHandler;
import com.welravel.uma.app.playaction.WaysToWatchItem;

public final class LiveSportCellAdapter extends AbstractItemClickHandler implements CellMatcher {

    private LiveSportCellHandler clickHandler;
    public WaysToWatchItem presenter;

    public LiveSportCellAdapter(final WaysToWatchItem presenter, final LiveSportCellHandler clickHandler, ActionHost actionHandler, ViewFilter visibilityChecker) {
        super(actionHandler, visibilityChecker);
        this.presenter = presenter;
        this.clickHandler = clickHandler;
    }

    @Override
    public final void onDefaultClick() {

    }

    @Override
    public final void onButtonClick(CellData cell, View view, ActionGroup actionGroup) {

    }

    @Override
    public final void onProgrammeClick(CellData cell) {
        clickHandler.onCellClicked(presenter, cell);
    }

    @Override
    public final void onItemClick(CollectionCell cell, View view) {
        // Item clicks forward only CellData cells; any other CollectionCell type throws
        // IllegalStateException rather than being ignored.
        if (cell instanceof CellData) {
            clickHandler.onCellClicked(presenter, (CellData) cell);
        } else {
            throw new IllegalStateException("A LiveSport cell should be a CollectionDetailCell");
        }
    }

    @Override
    public final boolean matches(CollectionCell cell) {
        return false;
    }

    /**
     * Builds a new adapter with the same presenter and click handler, plus the actionHandler and
     * visibilityChecker fields inherited from the superclass; the new adapter shares these object
     * references with this one.
     */
    public final LiveSportCellAdapter copy() {
        return new LiveSportCellAdapter(presenter, clickHandler, actionHandler, visibilityChecker);
    }
}

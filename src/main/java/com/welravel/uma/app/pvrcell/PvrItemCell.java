/*
 * Binds one PvrItem to a collection cell and forwards each kind of click to a PvrItemListener,
 * passing the item where the listener needs it. Every forward checks for a null listener, so a
 * cell built without one ignores clicks and never matches.
 */
package com.welravel.uma.app.pvrcell;

import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.CellMatcher;
import com.welravel.uma.app.common.collectionview.click.AbstractItemClickHandler;
import com.welravel.uma.app.common.collectionview.filter.ConditionalViewFilter;
import com.welravel.uma.app.common.collectionview.filter.ViewFilter;
import com.welravel.uma.ethan.api.pvr.PvrItem;

public final class PvrItemCell extends AbstractItemClickHandler implements CellMatcher {

    private PvrItem pvrItem;
    private PvrItemListener listener;

    private PvrItemCell(PvrItem pvrItem, PvrItemListener listener, ActionHost actionHost, ViewFilter itemFilter) {
        super(actionHost, itemFilter);
        this.pvrItem = pvrItem;
        this.listener = listener;
    }

    public PvrItemCell(boolean cellVisible, PvrItem pvrItem, PvrItemListener listener, ActionHost actionHost) {
        // cellVisible is wrapped in a ConditionalViewFilter and passed with the action host to the
        // parent handler.
        this(pvrItem, listener, actionHost, new ConditionalViewFilter(cellVisible));
    }

    @Override
    public void onDefaultClick() {
        if (listener != null) {
            listener.onCollectionCellSelected(this.pvrItem);
        }
    }

    @Override
    public void onButtonClick(CellData cellData, View anchor, ActionGroup actionGroup) {
        if (listener != null) {
            // Passes the cell data and anchor view through unchanged; the PvrItem is not included
            // here.
            listener.onMoreOptionsSelected(cellData, anchor, actionGroup);
        }
    }

    @Override
    public void onProgrammeClick(CellData data) {
        if (listener != null) {
            listener.onViewDetails(this.pvrItem, data);
        }
    }

    @Override
    public boolean matches(CollectionCell cell) {
        // The listener's onDataChanged result is used as the match result, so the listener decides
        // whether this cell matches the given one.
        return listener != null && listener.onDataChanged(cell, this.pvrItem);
    }
}

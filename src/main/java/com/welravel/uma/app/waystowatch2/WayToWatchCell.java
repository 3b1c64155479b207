/*
 * Click handler for one way to watch of a programme. Default clicks select it, programme clicks
 * open details and button clicks open more options, each forwarded to the listener with this
 * cell's programme and way to watch. Deciding whether a changed item matches is also left to the
 * listener.
 */
package com.welravel.uma.app.waystowatch2;

import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellMatcher;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.click.AbstractItemClickHandler;
import com.welravel.uma.app.common.collectionview.filter.ConditionalViewFilter;
import com.welravel.uma.ethan.api.waystowatch.WayToWatch;
import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;

public final class WayToWatchCell extends AbstractItemClickHandler implements CellMatcher {
    private WaysToWatchProgramme programme;
    /**
     * Public and mutable, unlike the programme, so the way to watch can be read or replaced after
     * construction.
     */
    public WayToWatch wayToWatch;
    private WayToWatchCellListener listener;


    public WayToWatchCell(final boolean available, final WaysToWatchProgramme programme,
                          final WayToWatch wayToWatch, final WayToWatchCellListener listener, final ActionHost host) {
        // The action host and an availability-based filter go to the base handler.
        super(host, new ConditionalViewFilter(available));
        this.programme = programme;
        this.wayToWatch = wayToWatch;
        this.listener = listener;
    }

    @Override
    public void onDefaultClick() {
        if (listener != null) {
            listener.onCollectionCellSelected(programme, wayToWatch);
        }
    }

    @Override
    public void onButtonClick(final CellData cellData, final View view,
                              final ActionGroup actionGroup) {
        if (listener != null) {
            listener.onMoreOptionsSelected(cellData, view, actionGroup);
        }
    }

    @Override
    public void onProgrammeClick(final CellData cellData) {
        if (listener != null) {
            listener.onViewDetails(programme, wayToWatch, cellData);
        }
    }

    @Override
    public boolean matches(final CollectionCell item) {
        // False for anything that is not CellData, or when no listener is set; otherwise the
        // listener decides.
        return item instanceof CellData && listener != null && listener.onDataChanged(item, programme, wayToWatch);
    }
}

/*
 * Click handler for a season-group cell. A cell or default click selects the group, a programme
 * click asks for its details, and button clicks do nothing. Both paths reach the listener only
 * when one was given.
 */
package com.welravel.uma.app.waystowatch2;

import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellMatcher;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.click.AbstractItemClickHandler;
import com.welravel.uma.app.common.collectionview.filter.ConditionalViewFilter;
import com.welravel.uma.app.waystowatch.SeasonGroup;

public final class ProgrammeCollectionCell extends AbstractItemClickHandler implements CellMatcher {
    private SeasonGroup model;
    private WayToWatchCellListener listener;

    public ProgrammeCollectionCell(final boolean available, final SeasonGroup model, final WayToWatchCellListener listener) {
        // No action host is passed; the filter is built from the availability flag.
        super(null, new ConditionalViewFilter(available));
        this.model = model;
        this.listener = listener;
    }

    @Override
    public void onItemClick(final CollectionCell cell, final View view) {
        // Item clicks behave exactly like the default click.
        onDefaultClick();
    }

    @Override
    public void onDefaultClick() {
        if (listener != null) {
            listener.onCollectionCellSelected(model);
        }
    }

    @Override
    public void onButtonClick(final CellData cellData, final View view,
                              final ActionGroup actionGroup) {
    }

    @Override
    public void onProgrammeClick(final CellData cellData) {
        if (listener != null) {
            listener.onViewDetails(model, cellData);
        }
    }

    @Override
    public boolean matches(final CollectionCell item) {
        // Never reports a match, so no item is taken as this cell.
        final boolean match = false;
        return match;
    }
}

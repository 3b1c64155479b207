/*
 * Click handler for one tile of the downloads grid, holding the DownloadItem it shows. Default
 * clicks and programme clicks pass the item to the actions as a details request or an open-details
 * call, and button clicks pass the anchor view and action group. Matching is delegated to
 * actions.removeItem, and every callback does nothing when actions is null.
 */
package com.welravel.uma.app.download;

import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.buttons.actions.ActionHost;
import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.common.collectionview.CellMatcher;
import com.welravel.uma.app.common.collectionview.CollectionCell;
import com.welravel.uma.app.common.collectionview.click.AbstractItemClickHandler;
import com.welravel.uma.app.common.collectionview.filter.ConditionalViewFilter;

/**
 * A tile of the downloads grid that forwards its clicks to {@link DownloadsActions}.
 */
@SuppressWarnings("WeakerAccess")
public final class DownloadTile extends AbstractItemClickHandler implements CellMatcher {
    /**
     * The download associated with this tile
     */
    private DownloadItem item;

    /**
     * Receives the actions of this tile
     */
    private DownloadsActions actions;

    @SuppressWarnings("unused")
    public DownloadTile(
            final boolean isDefaultClickAction,
            final DownloadItem item,
            final DownloadsActions actions,
            final ActionHost actionHost
    ) {
        // The flag decides, through the view filter, whether a tap counts as a default click.
        super(actionHost, new ConditionalViewFilter(isDefaultClickAction));
        this.item = item;
        this.actions = actions;
    }

    @Override
    public final void onDefaultClick() {
        if (actions != null) {
            actions.onDetailsRequested(item);
        }
    }

    @Override
    public final void onButtonClick(final CellData cell, final View anchor, final ActionGroup actionGroup) {
        if (actions != null) {
            actions.onActionClicked(anchor, actionGroup);
        }
    }

    @Override
    public final void onProgrammeClick(final CellData cell) {
        if (actions != null) {
            actions.openDetails(item);
        }
    }

    /**
     * Only CellData cells are offered to removeItem, and its boolean result becomes the match
     * result; other cells never match.
     */
    @Override
    public final boolean matches(final CollectionCell cell) {
        boolean matches = false;
        if (cell instanceof CellData && actions != null) {
            matches = actions.removeItem(cell, item);
        }
        return matches;
    }
}

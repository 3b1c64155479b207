package com.welravel.uma.app.download;

import android.view.View;

import com.welravel.uma.app.buttons.ActionGroup;
import com.welravel.uma.app.common.collectionview.CollectionCell;

/**
 * Actions that a downloads screen can perform on its items.
 */
public interface DownloadsActions {

    /**
     * Called when the actions button of an item is clicked.
     *
     * @param anchor  view the buttons are anchored to.
     * @param buttons group with the available buttons.
     */
    void onActionClicked(View anchor, ActionGroup buttons);

    /**
     * Requested when the user wants to see further details after activating on
     * the downloaded item on the UI.
     *
     * @param item Item which the user is requesting to see details from.
     */
    void openDetails(DownloadItem item);

    /**
     * Requested when the collection cell is activated by the user with the
     * expectation of a details screen to be shown.
     *
     * @param item Download item which to be requested to display the details
     *             upon.
     */
    void onDetailsRequested(DownloadItem item);

    /**
     * Updates the given cell with the pending cell if the download matches the pending one.
     *
     * @return true if the cell was updated.
     */
    boolean removeItem(CollectionCell collectionCell, DownloadItem download);
}

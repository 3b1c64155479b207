/*
 * View contract that also creates collection items. It shows either one ways-to-watch item with a
 * live sport adapter, or a list of items.
 */
package com.welravel.uma.app.qms.common.collectioncell.presenter;

import com.welravel.uma.app.livesport.LiveSportCellAdapter;
import com.welravel.uma.app.waystowatch2.WaysToWatchItem;

import java.util.List;

public interface ContentSlotView extends CollectionItemCreator {
    void showItem(WaysToWatchItem detailsWaysToWatchItem, LiveSportCellAdapter liveSportCellAdapter);

    /**
     * The list uses the playaction package's WaysToWatchItem, not the waystowatch2 type used by
     * showItem.
     */
    void showItems(List<com.welravel.uma.app.playaction.WaysToWatchItem> list);
}

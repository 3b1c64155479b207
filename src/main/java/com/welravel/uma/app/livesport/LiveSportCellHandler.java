/*
 * Callback that receives a clicked live-sport cell's data together with the WaysToWatchItem held
 * by the adapter that saw the click.
 */
package com.welravel.uma.app.livesport;

import com.welravel.uma.app.common.collectionview.CellData;
import com.welravel.uma.app.playaction.WaysToWatchItem;

public interface LiveSportCellHandler {

    void onCellClicked(WaysToWatchItem presenter, CellData cellData);
}

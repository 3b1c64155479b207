/*
 * Reports whether the host screen is active, returning, or showing cells for the first time.
 */
package com.welravel.uma.app.common.collectionview;

public interface HostState {

    boolean isShowingCellsForTheFirstTime();
    void cellsHaveBeenShownForFirstTime();

    boolean isReturningToHost();
    boolean isHostActive();

}

/*
 * Events the programme grid reports to its parent: clearing, data loaded, refresh, resumed
 * selection, and a channel's programme being selected or unselected.
 */
package com.welravel.uma.app.tvguide.grid;

import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridProgramme;

public interface ProgrammeGridCallbacks {
    void onClear();

    void onDataLoaded();

    void onProgrammeSelected(GridChannel channel, GridProgramme programme);

    void onProgrammeUnselected(GridChannel channel, GridProgramme programme);

    void onRefresh();

    void onResumeSelection();
}

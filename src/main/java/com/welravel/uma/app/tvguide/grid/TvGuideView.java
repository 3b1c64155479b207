/*
 * Extends the grid callbacks with setters taking a selected channel and a programme for the grid
 * setup.
 */
package com.welravel.uma.app.tvguide.grid;

import com.welravel.uma.gridview.interfaces.GridChannel;
import com.welravel.uma.gridview.interfaces.GridProgramme;

public interface TvGuideView extends ProgrammeGridCallbacks {
    void setProgrammeSelection(GridChannel channel);

    void setGridSetup(GridProgramme programme);
}

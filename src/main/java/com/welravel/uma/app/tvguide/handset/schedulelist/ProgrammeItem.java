/*
 * Display fields for one programme in a schedule row, filled by ScheduleRowFactory, kept next to
 * the GridProgramme they come from.
 */
package com.welravel.uma.app.tvguide.handset.schedulelist;

import com.welravel.uma.gridview.interfaces.GridProgramme;

public final class ProgrammeItem {
    public String imageUrl;

    public String title;

    public String timeLabel;

    public String description;

    // 2 = live, 1 = playable, 0 = neither
    public int liveState;

    public GridProgramme programme;

    public ProgrammeItem(GridProgramme programme) {
        this.programme = programme;
    }
}

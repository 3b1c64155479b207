/*
 * Pairs one channel with the programme items built for it by ScheduleRowFactory and delivered to a
 * ScheduleListener.
 */
package com.welravel.uma.app.tvguide.handset.schedulelist;

import com.welravel.uma.gridview.interfaces.GridChannel;

import java.util.List;

public final class ChannelRow {
    public GridChannel channel;

    public List<ProgrammeItem> programmes;

    public ChannelRow(GridChannel channel, List<ProgrammeItem> programmes) {
        this.channel = channel;
        this.programmes = programmes;
    }
}

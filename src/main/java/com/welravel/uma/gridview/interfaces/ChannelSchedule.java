package com.welravel.uma.gridview.interfaces;

import java.util.List;

/**
 * Interface representing a single channel and schedule for that channel for consumption in EPG Views.
 */
public interface ChannelSchedule extends List<GridProgramme> {

    /**
     * The channel object used to describe the content rendered with the single row.
     */
    GridChannel getChannel();
}

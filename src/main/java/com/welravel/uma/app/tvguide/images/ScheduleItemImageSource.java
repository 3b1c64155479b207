/*
 * Supplies image lookup ids for a schedule entry: the primary id is the schedule item's service
 * id, and the secondary id is the grid channel's name. Both objects are kept as given at
 * construction.
 */
package com.welravel.uma.app.tvguide.images;

import com.welravel.uma.app.images.ImageIdentity;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.gridview.interfaces.GridChannel;

public final class ScheduleItemImageSource implements ImageIdentity {

    private ScheduleItem scheduleItem;
    private GridChannel gridItem;

    public ScheduleItemImageSource(ScheduleItem cachedScheduleModel, GridChannel gridChannel) {
        scheduleItem = cachedScheduleModel;
        gridItem = gridChannel;
    }

    @Override
    public String getPrimaryId() {
        return scheduleItem.getServiceId();
    }

    @Override
    public String getSecondaryId() {
        return gridItem.getName();
    }
}

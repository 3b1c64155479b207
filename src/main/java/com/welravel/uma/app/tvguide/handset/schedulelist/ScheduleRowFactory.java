/*
 * Converts a GridRow into a ChannelRow by taking the row's header channel and mapping each
 * programme to a ProgrammeItem with its title, time label, 16:9 image URL, age rating text and
 * live state.
 */
package com.welravel.uma.app.tvguide.handset.schedulelist;

import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.tvguide.views.GridRow;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.utils.date.DateFormatter;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public final class ScheduleRowFactory {

    private final ImageUrlFactory imageLoader;
    private final DateFormatter timeFormatter;

    public ScheduleRowFactory(ImageUrlFactory imageLoader, DateFormatter timeFormatter) {
        this.imageLoader = imageLoader;
        this.timeFormatter = timeFormatter;
    }

    public final ChannelRow buildRow(GridRow row) {
        // Items are added in the row's iteration order.
        ChannelRow channelRow = new ChannelRow(row.header, new ArrayList<ProgrammeItem>());
        for (GridProgramme programme : row) {
            ProgrammeItem item = new ProgrammeItem(programme);
            item.title = programme.getTitle();
            // The conversion uses MINUTES.toSeconds, so the offset value is read as minutes and
            // multiplied by 60 before the int cast: 90 becomes 5400, which is passed to
            // formatOffsetFromNow.
            item.timeLabel = timeFormatter.formatOffsetFromNow((int) TimeUnit.MINUTES.toSeconds(programme.getDayOffsetSeconds()));
            item.imageUrl = imageLoader.buildUrl16x9(programme.getProgramUuid(), ImageUrlFactory.buildSidParam(programme.getServiceId()));
            // The description field carries the age rating, not a synopsis.
            item.description = programme.getAgeRating();
            // A series recording is checked first, so a programme both series-booked and booked gets state 2.
            if (programme.isRecording()) {
                item.liveState = 2;
            } else if (programme.isPlayable()) {
                item.liveState = 1;
            } else {
                item.liveState = 0;
            }

            channelRow.programmes.add(item);
        }


        return channelRow;
    }
}

/*
 * Covers the handset schedule list pieces with the clock fixed at 14:00. ScheduleRowFactory turns
 * a GridRow into a ChannelRow of ProgrammeItems, ExpiredItemRemover drops ended programmes, and
 * GridUtils.filterProgrammes picks what the tablet grid draws. All three tests use the same row
 * from row(): E1 from 10:00 to 11:00, E2 from 11:00 to 12:00 and E3 from 14:00 to 15:00, each one
 * hour long.
 */
package com.welravel.uma.app.tvguide.handset.schedulelist;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.tvguide.FixedTimeSource;
import com.welravel.uma.app.tvguide.handset.ExpiredItemRemover;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.app.tvguide.views.GridRow;
import com.welravel.uma.app.tvguide.views.ProgramFactory;
import com.welravel.uma.app.tvguide.views.ProgramVO;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.gridview.interfaces.GridUtils;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScheduleRowFactoryTest {
    /** Wednesday 12 June 2019 00:00 UTC, in seconds. */
    private static final long MIDNIGHT = 1560297600L;

    private final CalendarProvider clock = new CalendarProvider(new FixedTimeSource((MIDNIGHT + 14 * 3600) * 1000));
    private final DateFormatter formatter = new DateFormatter(RuntimeEnvironment.getApplication().getResources(), clock);

    /**
     * The title and the event id are both eventId, and programUuid is uuid- plus the id, which the
     * expected image URL embeds.
     */
    private ProgramVO programme(String eventId, long startAfterMidnight, String rating, boolean booked, boolean seriesLinked) {
        ScheduleItem item = new ScheduleItem();
        item.setServiceId("1402");
        item.setEid(eventId);
        item.setTitle(eventId);
        item.setDate("20190612");
        item.setProgramUuid("uuid-" + eventId);
        item.setRating(rating);
        item.setStartTimeSeconds(MIDNIGHT + startAfterMidnight);
        item.setDuration(3600);
        ProgramVO programme = ProgramFactory.create(item, clock, formatter);
        // As ScheduleLoaderCallbacks.getItem marks events found among the scheduled recordings.
        programme.playable = booked;
        programme.hasReminder = seriesLinked;
        return programme;
    }

    private GridRow row() {
        GridRow row = new GridRow();
        row.header = new ChannelVO();
        // E1 is booked and series linked, E2 only booked and E3 neither, which gives the three
        // live states tested below.
        row.add(programme("E1", 36000, "15", true, true));
        row.add(programme("E2", 39600, "12", true, false));
        row.add(programme("E3", 50400, "U", false, false));
        return row;
    }

    @Test
    public void rowShowsEachProgrammesTimeImageRatingAndRecordIcon() {
        // The expected URL shows the pattern filled with uuid-E1, 16-9 and 0, with the service id
        // appended as sid.
        ChannelRow channelRow = new ScheduleRowFactory(new ImageUrlFactory(null, "img/%s/%s/%d"), formatter).buildRow(row());

        ProgrammeItem series = channelRow.programmes.get(0);
        assertEquals(3, channelRow.programmes.size());
        assertEquals(formatter.formatTime(clock.calendarForEpochSeconds(MIDNIGHT + 36000)), series.timeLabel);
        assertEquals("img/uuid-E1/16-9/0?sid=1402", series.imageUrl);
        // The programme's rating is what ends up in the description.
        assertEquals("15", series.description);
        // 2 shows the series record icon, 1 the single record icon, 0 none.
        assertEquals(2, series.liveState);
        assertEquals(1, channelRow.programmes.get(1).liveState);
        assertEquals(0, channelRow.programmes.get(2).liveState);
    }

    @Test
    public void endedProgrammesLeaveOnlyTodaysSchedule() {
        GridRow today = row();
        GridRow otherDay = row();
        // 14:00 as minutes after midnight, matching the fixed clock.
        long nowMinutes = 14 * 60;

        // With the today flag, E1 and E2 (ended at 11:00 and 12:00) go; E3 starts at the current
        // minute and stays. With false, nothing is removed.
        ExpiredItemRemover.removeExpired(today, true, nowMinutes);
        ExpiredItemRemover.removeExpired(otherDay, false, nowMinutes);

        assertEquals(1, today.size());
        assertEquals("E3", today.get(0).getEventId());
        assertEquals(3, otherDay.size());
    }

    @Test
    public void tabletGridDrawsTheProgrammeOnNowThatStartedBeforeItsWindow() {
        // E1 runs from 10:00 to 11:00, E2 from 11:00; the grid shows 10:30 to 12:30
        List<GridProgramme> drawn = GridUtils.filterProgrammes(630, 750, 0, row());

        // 630 and 750 are minutes after midnight (10:30 and 12:30). E1 overlaps the window's start
        // and comes first, E2 lies inside and E3 at 14:00 lies outside, hence a size of two.
        assertEquals("E1", drawn.get(0).getEventId());
        assertEquals(2, drawn.size());
    }
}

/*
 * Checks how NowNextMapper picks a channel's now, next and later programmes from a GridRow, with
 * the clock fixed at 14:05 after MIDNIGHT. Rows are built from ScheduleItems through
 * ProgramFactory with the same clock and formatter that the mapper gets. The expected times
 * therefore come from that formatter too, whatever time format the resources give.
 */
package com.welravel.uma.app.tvguide.handset.nownext.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.welravel.uma.app.images.ImageUrlBuilder;
import com.welravel.uma.app.tvguide.FixedTimeSource;
import com.welravel.uma.app.tvguide.views.ChannelVO;
import com.welravel.uma.app.tvguide.views.GridRow;
import com.welravel.uma.app.tvguide.views.ProgramFactory;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NowNextMapperTest {
    /** Wednesday 12 June 2019 00:00 UTC, in seconds. */
    private static final long MIDNIGHT = 1560297600L;

    /**
     * The clock is (MIDNIGHT + 14 h + 5 min) in milliseconds: 1560297600 + 50400 + 300 =
     * 1560348300 s, times 1000.
     */
    private final CalendarProvider clock = new CalendarProvider(new FixedTimeSource((MIDNIGHT + 14 * 3600 + 5 * 60) * 1000));
    private final DateFormatter formatter = new DateFormatter(RuntimeEnvironment.getApplication().getResources(), clock);
    private final NowNextMapper mapper = new NowNextMapper(new ImageUrlBuilder(), formatter, clock);

    /**
     * Takes pairs of start seconds after MIDNIGHT and duration; pair k gets title Pk and event id
     * E(2k), so row(43200, 3600) is a single P0 running from 12:00 to 13:00.
     */
    private GridRow row(long... startsAndDurations) {
        GridRow row = new GridRow();
        row.header = new ChannelVO();
        for (int i = 0; i < startsAndDurations.length; i += 2) {
            ScheduleItem item = new ScheduleItem();
            item.setServiceId("1402");
            item.setEid("E" + i);
            item.setTitle("P" + i / 2);
            item.setDate("20190612");
            item.setStartTimeSeconds(MIDNIGHT + startsAndDurations[i]);
            item.setDuration((int) startsAndDurations[i + 1]);
            row.add(ProgramFactory.create(item, clock, formatter));
        }
        return row;
    }

    private String time(long secondsAfterMidnight) {
        // Formats through the mapper's own formatter, so the expectation follows the same pattern.
        return formatter.formatTime(clock.calendarForEpochSeconds(MIDNIGHT + secondsAfterMidnight));
    }

    @Test
    public void picksTheProgrammeOnAirAndTheTwoAfterIt() {
        // 12:00-13:00 is over at 14:05; 13:30-14:30 is on now.
        GridRow row = row(43200, 3600, 48600, 3600, 52200, 1800, 54000, 3600);

        NowNextItem item = mapper.map(row);

        assertSame(row.header, item.channel);
        assertEquals("P1", item.nowTitle);
        assertEquals(time(48600), item.nowTime);
        assertEquals("P2", item.nextTitle);
        assertEquals(time(52200), item.nextTime);
        // Later is the second programme after the one on now; P3 starts at 54000 s (15:00), just
        // as P2 (52200 + 1800) ends.
        assertEquals("P3", item.laterTitle);
        assertEquals(time(54000), item.laterTime);
    }

    @Test
    public void rowWithNothingLeftOnAirShowsNoProgrammes() {
        // The first row holds only P0, over at 13:00, so nothing is on at 14:05; the second adds
        // P1, which runs from 13:30 to 14:30.
        NowNextItem ended = mapper.map(row(43200, 3600));
        NowNextItem lastOnAir = mapper.map(row(43200, 3600, 48600, 3600));

        assertNull(ended.nowTitle);
        // P1 is on with nothing after it, so next and later stay null.
        assertEquals("P1", lastOnAir.nowTitle);
        assertNull(lastOnAir.nextTitle);
        assertNull(lastOnAir.laterTime);
    }
}

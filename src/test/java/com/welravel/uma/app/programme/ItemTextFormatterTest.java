/*
 * Checks the text ItemTextFormatter produces for recording status, season and episode labels,
 * download state and time ranges. Every expected value is built from the app's own string
 * resources, so the assertions track the resource text. A fixed clock at NOW feeds both the
 * DateFormatter and the formatter, so expected time strings come from the same formatter and
 * calendar as the code under test.
 */
package com.welravel.uma.app.programme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.res.Resources;

import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;
import com.welravel.skyq.R;
import com.welravel.uma.app.buttons.factory.NoOpUmaButtonListener;
import com.welravel.uma.app.tvguide.FixedTimeSource;
import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.date.CalendarProvider;
import com.welravel.uma.utils.date.DateFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ItemTextFormatterTest {
    /** Wednesday 12 June 2019 14:05 UTC, in seconds. */
    private static final long NOW = 1560348300L;

    private final Resources resources = RuntimeEnvironment.getApplication().getResources();
    /**
     * The time source takes milliseconds while NOW is in seconds, hence the factor of 1000; one
     * shared clock keeps expected and actual times on the same instant and zone.
     */
    private final CalendarProvider clock = new CalendarProvider(new FixedTimeSource(NOW * 1000));
    private final DateFormatter dateFormatter = new DateFormatter(resources, clock);
    private final ItemTextFormatter formatter =
            new ItemTextFormatter(dateFormatter, new NoOpUmaButtonListener(), resources, clock);

    /**
     * Builds a bare PvrItem with only source, status and series link set, the three fields the
     * status cases vary.
     */
    private static PvrItem item(String src, String status, boolean seriesLinked) {
        PvrItem item = new PvrItem();
        item.setSrc(src);
        item.setStatus(status);
        item.setSeriesLinked(seriesLinked);
        return item;
    }

    @Test
    public void recordingStatusFollowsTheFirstStateThatHolds() {
        // A recorded item that is also series-linked still reads as recorded, so the recorded
        // state outranks the series booking.
        assertEquals(resources.getString(R.string.pvr_browser_recorded),
                formatter.getStatusText(item(PvrItem.SRC_LIVE, PvrItem.STATUS_RECORDED, true)));
        assertEquals(resources.getString(R.string.pvr_browser_booked_series),
                formatter.getStatusText(item(PvrItem.SRC_LIVE, PvrItem.STATUS_SCHEDULED, true)));
        assertEquals(resources.getString(R.string.pvr_browser_booked),
                formatter.getStatusText(item(PvrItem.SRC_LIVE, PvrItem.STATUS_SCHEDULED, false)));
        // A VOD download fills the downloading format with the box name resource.
        assertEquals(String.format(resources.getString(R.string.vod_downloading_to_format), resources.getString(R.string.stb_name)),
                formatter.getStatusText(item(PvrItem.SRC_VOD, PvrItem.STATUS_DOWNLOADING, false)));
        // An unknown status gives an empty string while a null item gives null, two different
        // empty outcomes for callers.
        assertEquals("", formatter.getStatusText(item(PvrItem.SRC_LIVE, "ARCHIVED", false)));
        assertNull(formatter.getStatusText(null));
    }

    @Test
    public void seasonEpisodeNeedsBothNumbers() {
        // A zero season or a zero episode gives an empty label; only with both set, e.g. 2 and 3,
        // is the format filled.
        assertEquals("", formatter.formatSeasonEpisode(0, 3));
        assertEquals("", formatter.formatSeasonEpisode(2, 0));
        assertEquals(String.format(resources.getString(R.string.season_episode_format), 2, 3),
                formatter.formatSeasonEpisode(2, 3));
    }

    @Test
    public void downloadStateShowsProgressOnlyAboveZero() {
        // Progress 42 is written into the progress format, while 0 falls back to the plain
        // downloading text.
        assertEquals(String.format(resources.getString(R.string.downloads_downloading_to_device_progress), 42),
                formatter.getDownloadStateText(SideloadState.DOWNLOADING, 42));
        assertEquals(resources.getString(R.string.downloads_downloading_to_device),
                formatter.getDownloadStateText(SideloadState.DOWNLOADING, 0));
        // A failed booking shows its message whatever the progress, here -1.
        assertEquals(resources.getString(R.string.downloads_failed_on_device),
                formatter.getDownloadStateText(SideloadState.BOOKING_FAILED, -1));
        // A null state yields an empty string even when progress is given.
        assertEquals("", formatter.getDownloadStateText(null, 42));
    }

    @Test
    public void timeRangeEndsADurationAfterTheStart() {
        String start = dateFormatter.formatTime(clock.calendarForEpochSeconds(NOW));
        // 5400 seconds is 90 minutes, so the expected end is NOW plus 90 minutes, formatted the
        // same way as the start.
        String end = dateFormatter.formatTime(clock.calendarForEpochSeconds(NOW + 5400));

        // The second argument is a duration in seconds, not an end time.
        assertEquals(String.format(resources.getString(R.string.programme_duration_time), start, end),
                formatter.formatTimeRange(NOW, 5400));
    }
}

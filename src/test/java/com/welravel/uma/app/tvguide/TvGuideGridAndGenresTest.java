/*
 * Opens the TV guide through TvGuideScreenTest.openGenre on a 1024x600 landscape tablet
 * configuration and checks the grid. Each row shows a programme that is on now and switches to
 * another day's events when a day tab is clicked. The time strip draws more colours than its
 * background. Tapping a programme fills the action strip with its title and synopsis. One test
 * switches to a phone portrait configuration to check that the genre list still shows channels
 * after a channel's schedule has been opened. NATIVE graphics mode makes drawing produce real
 * pixels, which the time strip test reads.
 */
package com.welravel.uma.app.tvguide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.gridview.interfaces.GridProgramme;
import com.welravel.uma.gridview.views.ChannelProgrammeRowView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV guide's tablet grid (rows, time strip, a tapped programme's actions) and the phone's
 * genre list after a channel's schedule, reached as {@link TvGuideScreenTest#openGenre} reaches
 * them: menu, TV Guide, its first genre (All Channels).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "sw600dp-w1024dp-h600dp-land-mdpi")
public class TvGuideGridAndGenresTest {

    /**
     * Stops the guide after every test so that the next openGenre starts from scratch.
     */
    @After
    public void tearDown() throws Exception {
        TvGuideScreenTest.stopGuide();
    }

    @Test
    public void gridRowsDrawTheProgrammesOnNowThenThoseOfTheDayPicked() throws Exception {
        UmaActivity activity = TvGuideScreenTest.openGenre();
        ViewGroup rows = (ViewGroup) activity.findViewById(R.id.rightListView);
        StartedApp.writePicture(activity.getWindow().getDecorView(), "guide-grid");

        assertTrue(rows.getChildCount() > 1);
        Set<String> today = new HashSet<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            ChannelProgrammeRowView row = (ChannelProgrammeRowView) rows.getChildAt(i);
            assertTrue(onNow(row.getVisibleProgrammes()) != null);
            // Stores the first event id of every row for today, to compare with the rows after the
            // day changes.
            today.add(row.getGridChannelProgrammes().get(0).getEventId());
        }
        ((ViewGroup) activity.findViewById(R.id.tvguide_week_day_layout)).getChildAt(2).performClick();
        TvGuideScreenTest.settle();
        // each row holds that day's events
        for (int i = 0; i < rows.getChildCount(); i++) {
            List<GridProgramme> programmes = ((ChannelProgrammeRowView) rows.getChildAt(i)).getGridChannelProgrammes();
            assertTrue(!programmes.isEmpty() && !today.contains(programmes.get(0).getEventId()));
        }
    }

    @Test
    public void gridDrawsItsTimeStrip() throws Exception {
        UmaActivity activity = TvGuideScreenTest.openGenre();
        View strip = activity.findViewById(R.id.programme_grid_time_strip);
        // At mdpi one dp is one pixel, so a 1024x600 bitmap covers the whole w1024dp-h600dp
        // window.
        Bitmap screen = Bitmap.createBitmap(1024, 600, Bitmap.Config.ARGB_8888);
        activity.getWindow().getDecorView().draw(new Canvas(screen));

        // the day and the times: more colours than the background's across the strip
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        Set<Integer> colours = new HashSet<>();
        for (int x = 0; x < screen.getWidth(); x++) {
            // at[1] is the top of the strip in window coordinates, the same coordinates the decor
            // view is drawn in, so this samples one pixel row across the full width at the strip's
            // vertical middle.
            colours.add(screen.getPixel(x, at[1] + strip.getHeight() / 2));
        }
        assertTrue(colours.toString(), colours.size() > 2);
    }

    @Test
    public void tappingAProgrammeInTheGridShowsItsActions() throws Exception {
        UmaActivity activity = TvGuideScreenTest.openGenre();
        StartedApp.writePicture(activity.getWindow().getDecorView(), "guide-grid");
        ChannelProgrammeRowView row = (ChannelProgrammeRowView) ((ViewGroup) activity.findViewById(R.id.rightListView)).getChildAt(1);
        GridProgramme programme = onNow(row.getVisibleProgrammes());
        // Moves x right until getProgrammeAt returns the on-now programme, so x ends at that
        // programme's left edge in row coordinates.
        int x = 0;
        while (x < row.getWidth() && row.getProgrammeAt(x) != programme) {
            x++;
        }
        int[] at = new int[2];
        row.getLocationOnScreen(at);
        long time = SystemClock.uptimeMillis();
        // The row's screen position is added to x, and the touch lands 10 pixels inside the
        // programme's left edge and 10 pixels down. A down and an up 50 ms apart make a tap.
        row.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, at[0] + x + 10, 10, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, at[0] + x + 10, 10, 0));
        // Advancing the main looper one second runs the tasks posted by the tap before the guide
        // settles.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TvGuideScreenTest.settle();

        // the programme as the actions' loader reads it: its title and synopsis
        assertEquals(programme.getTitle(), ((TextView) activity.findViewById(R.id.programme_strip_title)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.programme_strip_synopsis)).getText().length() > 0);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-port-xhdpi")
    public void phoneGenreListWorksAfterAChannelsSchedule() throws Exception {
        UmaActivity activity = TvGuideScreenTest.openGenre();
        View screen = activity.getWindow().getDecorView();
        List<String> texts = StartedApp.texts(screen);
        // channel 101's first programme (number, time, title)
        TvGuideScreenTest.click(screen, texts.get(texts.indexOf("101") + 2));
        activity.onBackPressed(); // shows the menu
        activity.onBackPressed(); // leaves the schedule
        TvGuideScreenTest.settle();
        // Having left the schedule, the test opens All Channels again from the navigation menu,
        // and channels 101 and 102 must both be listed.
        TvGuideScreenTest.click(activity.findViewById(R.id.nav_menu_list), "All Channels");

        texts = StartedApp.texts(screen);
        assertTrue(texts.toString(), texts.contains("101") && texts.contains("102"));
    }

    /**
     * Returns the first programme whose isOnNow is true, or null if there is none, which the grid
     * test treats as a failure.
     */
    private static GridProgramme onNow(List<GridProgramme> programmes) {
        for (GridProgramme programme : programmes) {
            if (programme.isOnNow()) {
                return programme;
            }
        }
        return null;
    }
}

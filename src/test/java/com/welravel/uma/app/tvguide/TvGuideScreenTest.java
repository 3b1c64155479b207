/*
 * Drives the TV guide through the real activity under Robolectric. openGenre starts StandIns,
 * boots the app with a configuration aimed at them, and clicks TV Guide in the navigation menu.
 * The tests then read the screen's texts and the requests that standIns.tvs recorded. The static
 * standIns field is shared by openGenre and stopGuide, so every openGenre needs a later stopGuide,
 * which tearDown supplies. settle pumps the main looper for about two seconds so that background
 * fetches land before anything is asserted.
 */
package com.welravel.uma.app.tvguide;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.welravel.skyq.R;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import standin.StandIns;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The TV guide as the user reaches it: menu, TV Guide, a genre; channels and schedules come from
 * the TV services stand-in, whose channel 103 (News Now) has News Hour on all day but for World
 * Report at noon. The genre lists each channel's number, then its programmes' times and titles
 * from the one on now.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class TvGuideScreenTest {
    private static final List<String> NEWS = Arrays.asList("News Hour", "World Report");
    /**
     * Static because openGenre and stopGuide are static; openGenre overwrites it in every test, so
     * it holds only the current test's servers.
     */
    private static StandIns standIns;

    @After
    public void tearDown() throws Exception {
        stopGuide();
    }

    @Test
    public void genreListsEachChannelsNowAndNext() throws Exception {
        View screen = openGenre().getWindow().getDecorView();

        List<String> texts = StartedApp.texts(screen);
        // The channel numbers appear as standalone texts in the list, which onNow relies on to
        // find a row.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("101", "102", "103")));
        // Either title is accepted because what is on now on 103 depends on the wall clock: World
        // Report is on only at noon.
        assertTrue(texts.toString(), NEWS.contains(onNow(screen, "103")));
        // day(0) is today as yyyyMMdd from the device clock, the same clock the app reads, so the
        // dates match.
        assertTrue(standIns.tvs.requests.toString(), standIns.tvs.requests.contains("GET /epg/schedule/" + day(0) + "/2001"));
    }

    @Test
    public void dayPickerLoadsThatDaysScheduleForTheChannel() throws Exception {
        UmaActivity activity = openGenre();
        View screen = activity.getWindow().getDecorView();
        // Clicking the programme on now opens the channel's schedule, which carries the week day
        // picker.
        clickOnNow(screen, "103");
        ViewGroup days = (ViewGroup) activity.findViewById(R.id.tvguide_week_day_layout);
        // The first child is today, so child 2 is two days on, which is why the request below uses
        // day(2).
        days.getChildAt(2).performClick();
        settle();

        assertTrue(standIns.tvs.requests.toString(), standIns.tvs.requests.contains("GET /epg/schedule/" + day(2) + "/2003"));
        List<String> texts = StartedApp.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("News Now", "News Hour")));
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void tabletGridAsksForTodaysSchedules() throws Exception {
        openGenre();

        assertTrue(standIns.tvs.requests.toString(), standIns.tvs.requests.contains("GET /epg/schedule/" + day(0) + "/2003"));
    }

    /**
     * Starts the app with the stand-ins and opens TV Guide (its first genre, All Channels, shows).
     */
    public static UmaActivity openGenre() throws Exception {
        standIns = StandIns.start();
        // setup() runs create, start and resume, so the first screen is drawn before settle lets
        // its requests return.
        UmaActivity activity = Robolectric.buildActivity(UmaActivity.class, UmaActivity.createIntent(
                StartedApp.startUp(StartedApp.configuration(standIns)), null, true, false, false, false)).setup().get();
        settle();
        // click searches the menu list for the text and walks up to the first clickable ancestor.
        click(activity.findViewById(R.id.nav_menu_list), "TV Guide");
        return activity;
    }

    /**
     * Uses the standIns that openGenre set, so it belongs after openGenre.
     */
    public static void stopGuide() throws Exception {
        StartedApp.reset();
        standIns.stop();
    }

    /** The title on now on the channel of the number, as the genre's list shows it. */
    public static String onNow(View screen, String channelNumber) {
        List<String> texts = StartedApp.texts(screen);
        return texts.get(texts.indexOf(channelNumber) + 2);
    }

    /** Clicks the channel's programme on now in its own row (an earlier row may show the same title next). */
    public static void clickOnNow(View screen, String channelNumber) throws Exception {
        String title = onNow(screen, channelNumber);
        View row = StartedApp.find(screen, channelNumber);
        // Climbs from the channel number's view until an ancestor holds the title, so the click
        // lands in this channel's row and not in an earlier row that shows the same title as next.
        while (StartedApp.find(row, title) == null) {
            row = (View) row.getParent();
        }
        click(row, title);
    }

    /** The schedule date (yyyyMMdd) the given number of days from today. */
    public static String day(int fromToday) {
        // Calendar.add rolls over month and year ends, so two days from the 30th of a 30-day month
        // gives the 2nd of the next month.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, fromToday);
        return new SimpleDateFormat("yyyyMMdd").format(calendar.getTime());
    }

    /** Runs the main looper while the app's background requests come back. */
    public static void settle() throws Exception {
        // Twenty rounds of idle plus a 100 ms sleep give background threads about two seconds;
        // idle alone would not wait for network replies, and sleep alone would not run the
        // callbacks they post.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
    }

    /** Clicks the view showing the text (or its nearest clickable parent). */
    public static void click(View root, String text) throws Exception {
        View view = StartedApp.find(root, text);
        if (view == null) {
            throw new AssertionError(text + " not in " + StartedApp.texts(root.getRootView()));
        }
        // The text's own view may have no listener, so the click goes to the first ancestor that
        // has one.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Settles so that whatever the click loads has arrived before the caller looks.
        settle();
    }
}

/*
 * Starts the app on a portrait phone-sized screen against a fresh StandIns, opens the home page
 * and checks that the text right after the "Live Sport" heading is one of the three event titles
 * that the schedules give. Each test object starts its own StandIns when it is built, and tearDown
 * resets the app before stopping StandIns.
 */
package com.welravel.uma.app.livesport;

import android.app.Activity;
import android.view.View;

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

import java.util.Arrays;
import java.util.List;

import standin.StandIns;

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.settle;
import static org.junit.Assert.assertTrue;

/**
 * The home page's live sport rail (a QMS section whose uri is device://livesports) lists the
 * sport events on the channels from now, which the TV services stand-in finds in its schedules.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class LiveSportRailTest {
    private final StandIns standIns = StandIns.start();

    /**
     * The field initializer can throw a checked exception, so Java requires every constructor to
     * declare it; this constructor exists only to carry that throws clause.
     */
    public LiveSportRailTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
        standIns.stop();
    }

    @Test
    public void liveSportRailShowsTheEventsOnTheHomePage() throws Exception {
        Activity activity = Robolectric.buildActivity(UmaActivity.class, UmaActivity.createIntent(
                StartedApp.startUp(StartedApp.configuration(standIns)), null, true, false, false, false)).setup().get();
        settle();
        settle();

        View content = activity.findViewById(R.id.uma_content_container);
        List<String> texts = StartedApp.texts(content);
        int rail = texts.indexOf("Live Sport");
        // The texts keep the order in which they are found, so the entry after the heading is the
        // rail's first item; with rail = -1 the && stops before get(0), and a failure message
        // lists every text.
        assertTrue(texts.toString(), rail >= 0
                && Arrays.asList("Sport Review", "Match Day", "Cup Final").contains(texts.get(rail + 1)));
    }
}

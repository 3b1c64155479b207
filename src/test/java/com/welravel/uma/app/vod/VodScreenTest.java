/*
 * Starts the whole app in Robolectric against the servers from StandIns, opens the Box Sets entry
 * of the navigation menu and follows a programme into DetailsActivity. It checks both the HTTP
 * requests that were made and the texts on screen. The click and settle helpers are shared with
 * TvGuideScreenTest, and StartedApp supplies the configuration, the start-up and the text
 * collection.
 */
package com.welravel.uma.app.vod;

import android.content.Intent;

import com.welravel.skyq.R;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.details.DetailsActivity;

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

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.click;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video-on-demand menu item (Box Sets) as the user reaches it from the main menu: its
 * collection, then a programme's details page with its synopsis; the catalogue is the TV services
 * stand-in's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class VodScreenTest {
    /**
     * Field initializers run as part of construction, so the checked exception that start may
     * throw forces the constructor to declare throws Exception.
     */
    private final StandIns standIns = StandIns.start();

    public VodScreenTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        // Clears the process-wide state that startUp left, so the next test starts fresh; the
        // servers are stopped only after that.
        StartedApp.reset();
        standIns.stop();
    }

    @Test
    public void vodMenuItemListsItsCollectionAndOpensAProgramme() throws Exception {
        // setup() carries the activity through create, start and resume before the test looks at
        // its views.
        UmaActivity activity = Robolectric.buildActivity(UmaActivity.class, UmaActivity.createIntent(
                StartedApp.startUp(StartedApp.configuration(standIns)), null, true, false, false, false)).setup().get();
        settle();

        click(activity.findViewById(R.id.nav_menu_list), "Box Sets");
        // Requests are recorded as "METHOD path". Both the root node and the BOXSETS node must
        // have been fetched, in any order, and a failure message lists every recorded request.
        assertTrue(standIns.tvs.requests.toString(), standIns.tvs.requests.containsAll(
                Arrays.asList("GET /vod/4101/1/cataloguenode", "GET /vod/4101/1/cataloguenode/BOXSETS")));
        click(activity.getWindow().getDecorView(), "Planet Earth");

        // Robolectric only records the started intent, so the test builds DetailsActivity from
        // that intent itself.
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        DetailsActivity details = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        settle();
        List<String> texts = StartedApp.texts(details.getWindow().getDecorView());
        // The title must be the first text found; the duration and the synopsis may appear
        // anywhere.
        assertEquals(texts.toString(), "Planet Earth", texts.get(0));
        assertTrue(texts.toString(), texts.contains("1 hrs"));
        assertTrue(texts.toString(), texts.contains("Mountains: life at the top of the world."));
    }
}

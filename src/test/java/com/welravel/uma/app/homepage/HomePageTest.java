package com.welravel.uma.app.homepage;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.waystowatch.WaysToWatchFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page: its carousel and rails come from the QMS server (the stand-in's), asked for the
 * configured home bookmark (QMS version 5: a HERO node makes the carousel, a SECTION node a
 * rail); a tile opens the programme's ways to watch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class HomePageTest {
    /**
     * A field initialiser, so each test instance gets its own servers; tvs.requests records what
     * the app asked for.
     */
    private final StandIns standIns = StandIns.start();

    public HomePageTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
        standIns.stop();
    }

    @Test
    public void homePageShowsTheRailsOfTheQmsServer() throws Exception {
        SkyQUmaApplication app = StartedApp.startUp(StartedApp.configuration(standIns));
        Activity activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        View content = activity.findViewById(R.id.uma_content_container);
        // Polls up to 50 times, 100 ms apart, until the last expected title appears; the main
        // looper is idled each round so that responses handed to the main thread get shown.
        for (int i = 0; i < 50 && !StartedApp.texts(content).contains("Nature Hour"); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        // The recorded request line proves the home bookmark was the one asked for.
        assertTrue(standIns.tvs.requests.contains("GET /qms/?bookmark=home"));
        // The first four texts must be the carousel and rail titles, in this order.
        assertEquals(Arrays.asList("Big Film", "New Shows", "Quiz Night", "Nature Hour"),
                StartedApp.texts(content).subList(0, 4));

        // a tile opens the programme's ways to watch
        View tile = StartedApp.find(content, "Quiz Night");
        // Climbs to the nearest clickable ancestor, since the text view itself does not take the
        // click.
        while (!tile.isClickable()) {
            tile = (View) tile.getParent();
        }
        tile.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The navigation controller's presenter shows which page is now on screen.
        assertTrue(app.getAppRootComponent().getNavigationController().getPresenter() instanceof WaysToWatchFragment);
    }
}

package com.welravel.uma.app.homepage.rail.onnow;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.tvguide.TvGuideScreenTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandIns;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On a tablet the home page's On Now rail shows what the genre's channels have on now; a tile
 * opens the On Now page, whose strip shows the tile's programme. The servers are the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class OnNowTest {
    /**
     * Started at construction, so each test gets fresh servers.
     */
    private final StandIns standIns = StandIns.start();

    public OnNowTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
        standIns.stop();
    }

    @Test
    public void onNowTileOpensTheOnNowPage() throws Exception {
        SkyQUmaApplication app = StartedApp.startUp(StartedApp.configuration(standIns));
        Activity activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        // The rail sits further down the home list, so it has to be scrolled into view before it
        // is bound.
        RecyclerView home = (RecyclerView) activity.findViewById(R.id.homeRecyclerView);
        RecyclerView tiles = null;
        // Each round scrolls 100 px, idles the main looper, waits 100 ms for responses, and looks
        // the rail up again through its heading; the loop ends after 50 rounds or once the rail
        // has a tile.
        for (int i = 0; i < 50 && (tiles == null || tiles.getChildCount() == 0); i++) {
            home.scrollBy(0, 100);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            View heading = StartedApp.find(home, "On Now");
            // The tiles are the horizontal list inside the heading's parent; the value stays null
            // while the heading is not found.
            tiles = heading == null ? null : (RecyclerView) ((View) heading.getParent()).findViewById(R.id.horizontalRecyclerView);
        }
        List<String> programme = StartedApp.texts(tiles.getChildAt(0)); // its title and times
        tiles.getChildAt(0).performClick();
        TvGuideScreenTest.settle(); // the strip reads its programme on a loader's thread
        assertTrue(app.getAppRootComponent().getNavigationController().getPresenter() instanceof OnNowSection);
        // the On Now page, its strip showing the tile's programme
        assertEquals(programme, StartedApp.texts(activity.findViewById(R.id.tvguide_programme_strip_fragment)).subList(0, 2));
    }
}

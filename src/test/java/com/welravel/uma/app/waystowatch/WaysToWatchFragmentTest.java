/*
 * Starts the whole app, types a query into the search popup, picks the first result, and checks
 * that the programme was requested and that its ways to watch are shown. Every step that starts
 * network or posted work is followed by settle, so the next lookup sees the updated views. The
 * servers are started per test and stopped after StartedApp.reset.
 */
package com.welravel.uma.app.waystowatch;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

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

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import standin.StandIns;

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.click;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.settle;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ways to watch of a programme picked from the search results; the search, ways-to-watch and
 * channel servers are the TV services stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class WaysToWatchFragmentTest {
    /**
     * Started while the instance is built, which is why the empty constructor declares throws
     * Exception.
     */
    private final StandIns standIns = StandIns.start();

    public WaysToWatchFragmentTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
        standIns.stop();
    }

    @Test
    public void searchResultListsTheProgrammesWaysToWatch() throws Exception {
        UmaActivity activity = Robolectric.buildActivity(UmaActivity.class, UmaActivity.createIntent(
                StartedApp.startUp(StartedApp.configuration(standIns)), null, true, false, false, false)).setup().get();
        settle();
        click(activity.getWindow().getDecorView(), "Search");
        // The search appears in a PopupWindow rather than in the activity's view tree, so it is
        // reached through the latest popup that Robolectric recorded.
        PopupWindow search = shadowOf(activity.getApplication()).getLatestPopupWindow();
        ((EditText) search.getContentView().findViewById(R.id.search_edit_text)).setText("big");
        // Moves the main looper a full second, so work delayed after the text change runs before
        // settle.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();

        ((ListView) search.getContentView().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        settle();

        // Matched as a substring of all recorded requests joined together, so other requests and
        // their order do not matter.
        assertTrue(standIns.tvs.requests.toString(), standIns.tvs.requests.toString()
                .contains("GET /entity/search/v1/ethan/home/4101/1/user/programme/p-big-film"));
        List<String> texts = StartedApp.texts(activity.getWindow().getDecorView());
        // The texts are read from the activity's own window, so the ways to watch must appear
        // there and not in the popup.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("On demand", "Big Film",
                "A pilot and a mechanic cross the desert in an old plane.")));
    }
}

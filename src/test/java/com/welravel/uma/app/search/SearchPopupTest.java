/*
 * Starts the whole app against the StandIns servers and opens the main activity. It then clicks
 * the toolbar search, types into the popup's edit text and lets the delayed search run. The test
 * checks that the tvs server logged the exact suggest request while the popup stayed open.
 */
package com.welravel.uma.app.search;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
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

import standin.StandIns;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The toolbar's search: the popup sends the typed term to the search server (the TV services
 * stand-in) a second after typing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class SearchPopupTest {
    /**
     * The exact request line the tvs server must log; the term parameter at the end carries the
     * typed text.
     */
    private static final String SUGGEST = "GET /suggest/v1/16.4.1/home/4101/1/1?limit=50&src=linear&src=svod&src=cup&src=ott&term=quiz";
    /**
     * Started in a field initializer, so each test instance gets its own servers, which tearDown
     * stops.
     */
    private final StandIns standIns = StandIns.start();

    /**
     * Needed because the field initializer calls StandIns.start(), which throws a checked
     * exception, and Java then requires every constructor to declare it.
     */
    public SearchPopupTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        // Undoes what StartedApp.startUp set up before the servers are stopped.
        StartedApp.reset();
        standIns.stop();
    }

    @Test
    public void searchActionSendsTheTypedTerm() throws Exception {
        SkyQUmaApplication app = StartedApp.startUp(StartedApp.configuration(standIns));
        Activity activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        // Runs the work posted during start-up so the toolbar is ready to be clicked.
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.action_search).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        View content = popup.getContentView();
        ((EditText) content.findViewById(R.id.search_edit_text)).setText("quiz");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the search runs a second after typing
        // The request reaches the server on another thread, so the test polls up to 30 times at
        // 100 ms, about three seconds, before asserting.
        for (int i = 0; i < 30 && !standIns.tvs.requests.contains(SUGGEST); i++) {
            Thread.sleep(100);
        }
        assertTrue(popup.isShowing());
        // On failure the message lists every request the server logged.
        assertTrue(standIns.tvs.requests.toString(), standIns.tvs.requests.contains(SUGGEST));
        popup.dismiss(); // e.g. back, or a result picked
        assertFalse(popup.isShowing());
    }
}

package com.welravel.uma.app.bookmark;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.homepage.HomeFragment;
import com.welravel.uma.app.video.WatchOnlineTest;
import com.welravel.uma.contentprovider.ProviderUris;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import standin.StandIns;

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page starts the bookmark synchronization; the service reports its outcome (signed out:
 * an error) back to the home page, which reloads continue watching on it. Signed in, with global
 * bookmarking on (the stand-ins' configuration), it stores the user's bookmarks of SPS and
 * completes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class BookmarkSyncTest {
    private StandIns standIns;

    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
        if (standIns != null) {
            standIns.stop();
        }
    }

    @Test
    public void homePageSyncReportsSignedOutAsAnError() throws Exception {
        SkyQUmaApplication app = StartedApp.startUp(StartedApp.configuration());
        Robolectric.buildActivity(UmaActivity.class, UmaActivity.createIntent(app, null, true, false, false, false))
                .setup();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = 0; i < 50 && sent.isEmpty(); i++) {
            Thread.sleep(20);
            StartedApp.runMainLooper(); // the service that the home page started runs
        }
        assertEquals("ACTION_BOOKMARKS_SYNCHRONIZATION_ERROR", sent.get(0).getAction());
        assertTrue(shadowOf(app).getReceiversForIntent(sent.get(0)).get(0).getClass().getName()
                .startsWith(HomeFragment.class.getName()));
    }

    @Test
    public void signingInStoresTheUsersBookmarksOfSps() throws Exception {
        standIns = StandIns.start();
        Activity main = WatchOnlineTest.start();
        click(main.findViewById(R.id.nav_menu_list), "Box Sets");
        Activity details = StartedApp.follow(WatchOnlineTest.tap(main, "Planet Earth"), 10);
        WatchOnlineTest.watch(details); // sign in first
        WatchOnlineTest.signIn(details, "secret");
        for (int i = 0; i < 50 && !synced(main.getApplication()); i++) {
            StartedApp.follow(details, 1);
        }
        assertTrue(synced(main.getApplication()));
        assertTrue(standIns.sps.requests.contains("GET /bookmarking/bookmarks?since=0"));
        // the bookmark that SPS holds (data/sps/sps.json): City Doctors, 600 seconds in
        try (Cursor bookmarks = main.getContentResolver().query(ProviderUris.getOttUri(), null, null, null, null)) {
            assertTrue(bookmarks.moveToFirst());
            assertEquals("107", bookmarks.getString(bookmarks.getColumnIndex("programme_id")));
            assertEquals(600, bookmarks.getInt(bookmarks.getColumnIndex("last_played_position_server")));
        }
    }

    private static boolean synced(Application app) {
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            if (sent.getAction().equals("ACTION_BOOKMARKS_SYNCHRONIZATION_COMPLETED")) {
                return true;
            }
        }
        return false;
    }
}

package com.welravel.uma.app.bookmark;

import android.content.Intent;
import android.os.Looper;

import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.homepage.HomeFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page starts the bookmark synchronization; the service reports its outcome (signed out:
 * an error) back to the home page, which reloads continue watching on it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class BookmarkSyncTest {
    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
    }

    @Test
    public void homePageSyncReportsSignedOutAsAnError() throws Exception {
        SkyQUmaApplication app = StartedApp.startUp(StartedApp.configuration());
        Robolectric.buildActivity(UmaActivity.class, UmaActivity.createIntent(app, null, true, false, false, false))
                .setup();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedService();
        while (!started.getComponent().getClassName().equals(BookmarksSynchronizationService.class.getName())) {
            started = shadowOf(app).getNextStartedService();
        }
        Robolectric.buildService(BookmarksSynchronizationService.class, started).create().startCommand(0, 1);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (int i = 0; i < 50 && sent.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("ACTION_BOOKMARKS_SYNCHRONIZATION_ERROR", sent.get(0).getAction());
        assertTrue(shadowOf(app).getReceiversForIntent(sent.get(0)).get(0).getClass().getName()
                .startsWith(HomeFragment.class.getName()));
    }
}

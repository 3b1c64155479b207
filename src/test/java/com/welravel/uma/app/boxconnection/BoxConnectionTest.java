package com.welravel.uma.app.boxconnection;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * On Wi-Fi the app searches for the box (SSDP), loads the found box's properties, asks the user
 * to connect, connects (its time and system information; the DRM activates with the box's
 * token) and syncs the box's recordings, which the Recordings screen lists, a series as one
 * entry that opens its episodes, and A-Z lists by letter. The box is the stand-in's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class BoxConnectionTest {
    private final StandIns standIns = StandIns.start();

    public BoxConnectionTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
        standIns.stop();
    }

    @Test
    public void foundBoxIsConnectedAndItsRecordingsListed() throws Exception {
        SkyQUmaApplication app = (SkyQUmaApplication) RuntimeEnvironment.getApplication();
        // from the launcher, on Wi-Fi: start-up finds the box, the main screen offers it
        StartedApp.firstStart();
        StartedApp.onWifi();
        Activity activity = StartedApp.launch(StartedApp.launcherIntent(), 10);
        for (int i = 0; i < 30 && !(activity instanceof UmaActivity); i++) {
            activity = StartedApp.follow(activity, 10);
        }
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = await("GET /as/system/status", null);
        assertEquals(Arrays.asList("We've found your box", "Connect to it to watch and record on this device.", "Connect"),
                StartedApp.texts(dialog.getWindow().getDecorView()));
        click(dialog.getWindow().getDecorView(), "Connect");
        dialog = await("GET /as/pvr/status", dialog);
        assertEquals(Arrays.asList("Connecting to your box\u2026"), StartedApp.texts(dialog.getWindow().getDecorView()));
        assertEquals("0019FB000001", app.skyQService.connectedBox.mac);
        assertTrue(standIns.box.requests.toString(), standIns.box.requests.containsAll(Arrays.asList("GET /as/system/time",
                "GET /as/system/information")));

        await("GET /as/pvr?limit=5000&offset=0", null);
        click(screen, "Recordings");
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).containsAll(Arrays.asList("News Hour", "Planet Earth")));
        click(screen, "A-Z"); // the recordings by letter; back shows the menu again
        List<String> byLetter = StartedApp.texts(screen);
        assertEquals(Arrays.asList("B", "Big Film", "Movies Max", "C", "Cup Final", "Sport Live", "N", "News Hour", "News Now",
                "P", "Planet Earth", "Channel Two"), byLetter.subList(byLetter.indexOf("A to Z") + 1, byLetter.size()));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        click(screen, "All recordings");
        click(screen, "Planet Earth");
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).containsAll(Arrays.asList("S1 E1", "S1 E2")));
    }

    /** Lets the app work until the box got the request and a dialog other than the given one shows. */
    private Dialog await(String request, Dialog before) throws Exception {
        for (int i = 0; i < 100 && (!standIns.box.requests.contains(request) || ShadowDialog.getLatestDialog() == before); i++) {
            settle();
        }
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the app's other threads (box answers, loaders) and then the main thread work a while. */
    private static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            StartedApp.runMainLooper();
        }
    }

    private static void click(View screen, String text) throws Exception {
        View view = StartedApp.find(screen, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }
}

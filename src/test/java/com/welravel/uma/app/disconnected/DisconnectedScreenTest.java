/*
 * Starts the app with no active network, points the box search at the loopback address where
 * nothing replies, and walks through the disconnected screen. Recordings shows that screen; Retry
 * starts a new search whose progress bar shows until the Retry button returns; the other button
 * leads to the empty downloads page. The teardown closes the discoverer's client and resets the
 * started app, because both are shared by later tests.
 */
package com.welravel.uma.app.disconnected;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.ethanbox.discovery.SsdpDiscoverer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Recordings need the box: offline, the menu's Recordings shows the disconnected screen, whose
 * Retry searches for the box again and whose other button leads on to the downloads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class DisconnectedScreenTest {
    @After
    public void tearDown() throws Exception {
        SsdpDiscoverer.getInstance().closeClient();
        StartedApp.reset();
    }

    @Test
    public void retrySearchesAgainAndDownloadsStayReachable() throws Exception {
        SkyQUmaApplication app = (SkyQUmaApplication) org.robolectric.RuntimeEnvironment.getApplication();
        // With no active network info, the app sees no connection.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        StartedApp.startUp(StartedApp.configuration());
        // The search goes to this machine, where no box answers.
        SsdpDiscoverer.getInstance().client.search.socket = new DatagramSocket(0, InetAddress.getLoopbackAddress()) {
            @Override
            public void send(DatagramPacket packet) throws IOException {
                packet.setAddress(InetAddress.getLoopbackAddress());
                packet.setPort(9);
                setSoTimeout(100);
                super.send(packet);
            }
        };
        Activity activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        View screen = activity.getWindow().getDecorView();
        click(screen, "Recordings");
        // The message argument prints every text on the screen if the check fails.
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).containsAll(
                Arrays.asList("Box out of range", "No internet connection", "Go to downloads", "Retry")));

        click(screen, "Retry");
        // Right after the tap, the progress bar shows and the service reports SEARCHING.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.negative_progress_bar_id).getVisibility());
        assertEquals(DiscoveryEvent.SearchState.SEARCHING, app.skyQService.state);
        View retry = screen.findViewById(R.id.negative_button_id);
        // Polls up to 500 times, 20 ms apart (about ten seconds), for the search to give up and
        // show Retry again; the main looper is idled each round so that posted UI updates run.
        for (int i = 0; i < 500 && retry.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, retry.getVisibility());

        click(screen, "Go to downloads");
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).contains("You have no downloads on this device."));
    }

    /**
     * Climbs from the view showing the text to its nearest clickable ancestor, and assumes one
     * exists; idling afterwards lets the click's effects show before the next assertion.
     */
    private static void click(View screen, String text) {
        View view = StartedApp.find(screen, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}

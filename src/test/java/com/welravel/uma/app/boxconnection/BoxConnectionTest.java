package com.welravel.uma.app.boxconnection;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.configuration.ConfigLoader;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.ethanbox.FakeBox;
import com.welravel.uma.ethanbox.discovery.SsdpDiscoverer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On Wi-Fi the app searches for the box (SSDP), loads the found box's properties, asks the user
 * to connect, connects (its time and system information; the DRM activates with the box's
 * token) and syncs the box's recordings, which the Recordings screen lists, a series as one
 * entry that opens its episodes, and A-Z lists by letter.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class BoxConnectionTest {
    private final FakeBox box = new FakeBox();
    private String boxPort;

    public BoxConnectionTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        // The box goes: its pinging, sync and status sockets stop.
        ((SkyQUmaApplication) RuntimeEnvironment.getApplication()).skyQService.onDeviceConnected(null);
        SsdpDiscoverer.getInstance().closeClient();
        forgetDiscoverer();
        settings().put("uma.stb.port", boxPort);
        box.stop();
        StartedApp.reset();
    }

    @Test
    public void foundBoxIsConnectedAndItsRecordingsListed() throws Exception {
        box.answers.put("/as/system/deviceinformation", "{\"bouquet\":4101,\"subbouquet\":7,\"streamingCapable\":true}");
        box.answers.put("/as/system/status", "{\"smartcard\":{\"state\":\"available\",\"countryCode\":\"GBR\"},"
                + "\"entitlements\":[\"GATEWAYENABLER\",\"SKY_DRM_CE\"]}");
        box.answers.put("/as/system/time", "{\"utc\":" + System.currentTimeMillis() / 1000 + ",\"presentLocalTimeOffset\":0}");
        box.answers.put("/as/system/information", "{\"MACAddress\":\"0019FB000001\",\"systemUptime\":100,\"gateway\":true,"
                + "\"deviceID\":\"STB1\",\"householdToken\":\"HH1\"}");
        box.answers.put("/as/pvr/status", "{\"documentId\":\"doc1\",\"min\":1,\"max\":1}");
        box.answers.put("/as/pvr", "{\"documentId\":\"doc1\",\"version\":1,\"pvrItems\":["
                + recording("P1", "Planet Earth", ",\"seriesuuid\":\"S1\",\"seasonnumber\":1,\"episodenumber\":1") + ","
                + recording("P2", "Planet Earth", ",\"seriesuuid\":\"S1\",\"seasonnumber\":1,\"episodenumber\":2") + ","
                + recording("P3", "The News", "") + "]}");
        boxPort = settings().put("uma.stb.port", String.valueOf(box.port()));
        forgetDiscoverer();
        SkyQUmaApplication app = (SkyQUmaApplication) RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        UmaConfigurationModel configuration = StartedApp.configuration();
        MenuNode all = new MenuNode();
        all.name = "All recordings";
        all.type = "recent";
        MenuNode az = new MenuNode();
        az.name = "A-Z";
        az.type = "az";
        configuration.mMenuConfiguration.nodes.get(2).nodes = Arrays.asList(all, az);
        StartedApp.startUp(configuration);
        View screen = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get().getWindow().getDecorView();
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifi));
        SsdpDiscoverer.getInstance().client.search.socket = box.searchSocket();

        app.skyQService.startSearch(1);
        Dialog dialog = await(box, "GET /as/system/status", null);
        assertEquals(Arrays.asList("We've found your box", "Connect to it to watch and record on this device.", "Connect"),
                StartedApp.texts(dialog.getWindow().getDecorView()));
        click(dialog.getWindow().getDecorView(), "Connect");
        dialog = await(box, "GET /as/pvr/status", dialog);
        assertEquals(Arrays.asList("Connecting to your box\u2026"), StartedApp.texts(dialog.getWindow().getDecorView()));
        assertEquals("0019FB000001", app.skyQService.connectedBox.mac);
        assertTrue(box.requests.toString(), box.requests.containsAll(Arrays.asList("GET /as/system/time",
                "GET /as/system/information")));

        await(box, "GET /as/pvr?limit=5000&offset=0", null);
        click(screen, "Recordings");
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).containsAll(Arrays.asList("The News", "Planet Earth")));
        click(screen, "A-Z"); // the recordings by letter; back shows the menu again
        List<String> byLetter = StartedApp.texts(screen);
        assertEquals(Arrays.asList("P", "Planet Earth", "T", "The News"), byLetter.subList(byLetter.indexOf("A to Z") + 1, byLetter.size()));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        click(screen, "All recordings");
        click(screen, "Planet Earth");
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).containsAll(Arrays.asList("S1 E1", "S1 E2")));
    }

    private static String recording(String pvrId, String title, String series) {
        return "{\"pvrid\":\"" + pvrId + "\",\"t\":\"" + title + "\",\"status\":\"RECORDED\",\"st\":1500000000,"
                + "\"finald\":3600" + series + "}";
    }

    /** Lets the app work until the box got the request and a dialog other than the given one shows. */
    private static Dialog await(FakeBox box, String request, Dialog before) throws Exception {
        for (int i = 0; i < 100 && (!box.requests.contains(request) || ShadowDialog.getLatestDialog() == before); i++) {
            settle();
        }
        settle();
        return ShadowDialog.getLatestDialog();
    }

    /** Lets the app's other threads (box answers, loaders) and then the main thread work a while. */
    private static void settle() throws Exception {
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, String> settings() throws Exception {
        Field cache = ConfigLoader.class.getDeclaredField("cache");
        cache.setAccessible(true);
        return (Map<String, String>) cache.get(null);
    }

    /** The discoverer is a process-wide singleton: one that an earlier test built has another box's settings. */
    private static void forgetDiscoverer() throws Exception {
        Field discoverer = SsdpDiscoverer.class.getDeclaredField("discoverer");
        discoverer.setAccessible(true);
        discoverer.set(null, null);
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

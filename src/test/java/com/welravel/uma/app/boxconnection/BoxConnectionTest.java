/*
 * End-to-end tests of the app against the StandIns box server. Each test starts the app from its
 * launcher intent on Wi-Fi and drives its screens by the texts they show. It then checks both the
 * UI and the requests the box logged. The helpers build on each other: main reaches UmaActivity,
 * and connected then waits for the box status request, taps Connect and waits for the recordings
 * sync. The loops over settle or elapse give the app's other threads and the main looper time,
 * because box answers and loaders come off the main thread. tearDown resets the app and stops the
 * box, so no state carries over between tests.
 */
package com.welravel.uma.app.boxconnection;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;

import com.solvolia.vgdrm.api.download.VGDrmDownloadAsset;
import com.solvolia.vgdrm.api.generic.VGDrmFactory;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.boxcontrol.EthanBoxSession;
import com.welravel.uma.app.services.SkyQService;
import com.welravel.uma.app.photos.PhotosScreenTest;
import com.welravel.uma.app.video.WatchOnlineTest;
import com.welravel.uma.ethan.api.pvr.PvrDetails;
import com.welravel.uma.ethan.api.pvr.PvrItemDetailsLoader;
import com.welravel.uma.ethanbox.EthanBox;
import com.welravel.skyq.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.OkHttpClient;
import standin.StandIns;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On Wi-Fi the app searches for the box (SSDP), loads the found box's properties, asks the user
 * to connect, connects (its time and system information; the DRM activates with the box's
 * token) and syncs the box's recordings, which the Recordings screen lists, a series as one
 * entry that opens its episodes, and A-Z lists by letter. With no box, Recordings offers a retry;
 * after Wi-Fi comes back, its retry connects the known box again. A recording and a live channel
 * play from the box; a record or a download to the box that the box refuses tells the user why.
 * The photos chosen show on the TV: the box's photos app takes them and plays them as a slide
 * show. The box is the stand-in's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class BoxConnectionTest {
    /**
     * Started in the field initialiser, so each test method, running on its own instance, gets its
     * own box. Its requests list holds what the box received as texts, such as "GET
     * /as/pvr/status".
     */
    private final StandIns standIns = StandIns.start();

    /**
     * Field initialisers may throw only the checked exceptions that every constructor declares, so
     * this constructor carries the declaration.
     */
    public BoxConnectionTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        // Clears the app state the test built, then stops the box server.
        StartedApp.reset();
        standIns.stop();
    }

    @Test
    public void foundBoxIsConnectedAndItsRecordingsListed() throws Exception {
        SkyQUmaApplication app = (SkyQUmaApplication) RuntimeEnvironment.getApplication();
        // from the launcher, on Wi-Fi: start-up finds the box, the main screen offers it
        Activity activity = main();
        View screen = activity.getWindow().getDecorView();
        // A null "before" means the wait ends once the status request is seen and any dialog
        // shows.
        Dialog dialog = await("GET /as/system/status", null);
        assertEquals(Arrays.asList("We've found your box", "Connect to it to watch and record on this device.", "Connect"),
                StartedApp.texts(dialog.getWindow().getDecorView()));
        click(dialog.getWindow().getDecorView(), "Connect");
        // Passing the found-box dialog makes await hold out until a different dialog, the
        // connecting one, is the latest.
        dialog = await("GET /as/pvr/status", dialog);
        assertEquals(Arrays.asList("Connecting to your box\u2026"), StartedApp.texts(dialog.getWindow().getDecorView()));
        // The connected box is the one with this MAC.
        assertEquals("0019FB000001", app.skyQService.connectedBox.mac);
        assertTrue(standIns.box.requests.toString(), standIns.box.requests.containsAll(Arrays.asList("GET /as/system/time",
                "GET /as/system/information")));

        // The full PVR list request marks the sync, and await returns once the box has received
        // it.
        await("GET /as/pvr?limit=5000&offset=0", null);
        click(screen, "Recordings");
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).containsAll(Arrays.asList("News Hour", "Planet Earth")));
        click(screen, "A-Z"); // the recordings by letter; back shows the menu again
        List<String> byLetter = StartedApp.texts(screen);
        // Slicing after the "A to Z" heading drops the menu texts above it. Each letter is
        // followed by the entries under it, e.g. B, then Big Film and Movies Max.
        assertEquals(Arrays.asList("B", "Big Film", "Movies Max", "C", "Cup Final", "Sport Live", "N", "News Hour", "News Now",
                "P", "Planet Earth", "Channel Two"), byLetter.subList(byLetter.indexOf("A to Z") + 1, byLetter.size()));
        // Back is sent as a down event and then an up event, as a key press needs both.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        click(screen, "All recordings");
        // Opening the series lists its episodes instead of playing it.
        click(screen, "Planet Earth");
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).containsAll(Arrays.asList("S1 E1", "S1 E2")));
    }

    @Test
    public void forYouRecommendsTheNextEpisodeAndThePartWatchedRecording() throws Exception {
        View screen = connected().getWindow().getDecorView();
        click(screen, "For You");
        List<String> texts = StartedApp.texts(screen);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("News Hour", "Planet Earth", "S1 E2")));
    }

    @Test
    public void withNoBoxTheDisconnectedScreenOffersRetry() throws Exception {
        // With the box stopped before launch, discovery finds nothing.
        standIns.box.stop();
        Activity activity = main();
        View screen = activity.getWindow().getDecorView();
        click(screen, "Recordings");
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).contains("Retry"));
    }

    @Test
    public void theBoxReconnectsAfterWifiIsBack() throws Exception {
        View screen = connected().getWindow().getDecorView();
        SkyQUmaApplication app = (SkyQUmaApplication) RuntimeEnvironment.getApplication();
        // Wi-Fi is dropped by clearing the active network and sending both the Wi-Fi state
        // broadcast and the connectivity broadcast, so receivers of either one see the loss.
        NetworkInfo off = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, off));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        click(screen, "Recordings");
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).contains("Box out of range"));

        StartedApp.onWifi();
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Cleared after Wi-Fi is back, so await detects the new sync and not the one made during
        // connected().
        standIns.box.requests.clear();
        click(screen, "Retry"); // the known box connects again (its DRM too) and syncs
        Dialog connecting = await("GET /as/pvr?limit=5000&offset=0", null);
        // Up to 20 settle rounds, stopping as soon as the connecting dialog has closed.
        for (int i = 0; i < 20 && connecting.isShowing(); i++) {
            settle(); // once synced, the connecting dialog closes and the recordings replace the disconnected screen
        }
        assertTrue(app.skyQService.connectedBox.connected);
        assertFalse(connecting.isShowing());
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).containsAll(Arrays.asList("News Hour", "Planet Earth")));
    }

    @Test
    public void aRecordingOverTheViewingRestrictionPlaysFromTheBoxAfterThePin() throws Exception {
        StartedApp.addEngineLicence();
        Activity main = connected();
        click(main.getWindow().getDecorView(), "Recordings");
        Activity details = StartedApp.follow(WatchOnlineTest.tap(main, "Big Film"), 10);
        ((View) details.findViewById(R.id.programme_image).getParent()).performClick();
        settle();
        Activity player = StartedApp.follow(details, 10);
        // rated 12 (as the stream's DRM tells), the box's viewing restriction: the box's PIN is asked
        assertEquals(player.getString(R.string.pin_title_tv), WatchOnlineTest.enterPin("").get(0));
        WatchOnlineTest.wrongPinsLockOut(player, R.string.pin_error_pin_blocked);
        // A real sleep, not an advance of the shadow clock, because the wait is on the box's side.
        Thread.sleep(10000); // the box's block of the PIN ends (box.json)
        // An empty list means no prompt or error remains after the right PIN.
        assertTrue(WatchOnlineTest.enterPin("1234").isEmpty());
        WatchOnlineTest.assertPlaying(player);
        assertTrue(standIns.box.requests.toString(), standIns.box.requests.toString().contains("GET /stream/"));
        StartedApp.back(player);
    }

    @Test
    public void aLiveChannelPlaysFromTheBox() throws Exception {
        StartedApp.addEngineLicence();
        Activity main = connected();
        // the live sport rail's first programme is on now: its showing on now's picture plays its channel from the box
        List<String> texts = StartedApp.texts(main.getWindow().getDecorView());
        // The rail's first programme is the text right after its heading.
        click(main.getWindow().getDecorView(), texts.get(texts.indexOf("Live Sport") + 1));
        String onNow = null;
        for (String text : StartedApp.texts(main.getWindow().getDecorView())) {
            // Keeps the first text starting with "Started"; later matches leave it as it is, and
            // it stays null if none match.
            onNow = onNow == null && text.startsWith("Started") ? text : onNow;
        }
        Activity details = StartedApp.follow(WatchOnlineTest.tap(main, onNow), 10);
        WatchOnlineTest.watch(details);
        Activity player = StartedApp.follow(details, 10);
        // rated 15 (as the channel's stream's DRM tells), over the box's viewing restriction: the box's PIN is asked
        assertEquals(player.getString(R.string.pin_title_tv), WatchOnlineTest.enterPin("").get(0));
        assertTrue(WatchOnlineTest.enterPin("1234").isEmpty());
        WatchOnlineTest.assertPlaying(player);
        assertTrue(standIns.box.requests.toString(), standIns.box.requests.toString().contains("GET /live/"));
        StartedApp.back(player);
    }

    @Test
    public void aRefusedRecordTellsTheUser() throws Exception {
        View screen = tomorrowOnChannelOne(connected());
        record(screen, "00:00"); // the box's sixth recording, its most
        record(screen, "01:40"); // the box refuses it
        // The latest dialog is the refusal, with its message and button.
        assertEquals(Arrays.asList("Your box has too many recordings.", "OK"),
                StartedApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    @Test
    public void anOnDemandItemIsQueuedOnTheBoxAndOneOverItsQueueIsRefused() throws Exception {
        Activity main = connected();
        click(main.findViewById(R.id.nav_menu_list), "Box Sets");
        Activity details = downloadToBox(main, "Night Film"); // the box queues it, its queue's most (box.json)
        // The status label appears only after the sync, so it is polled for up to 20 rounds.
        for (int i = 0; i < 20 && !StartedApp.texts(details.getWindow().getDecorView()).contains("Queued on TV box"); i++) {
            settle(); // the box tells of its new recording, which the app syncs
        }
        assertTrue(StartedApp.texts(details.getWindow().getDecorView()).contains("Queued on TV box"));
        StartedApp.back(details);
        // This second item goes over the queue, and the box refuses it.
        downloadToBox(main, "City Doctors");
        assertEquals(Arrays.asList("The download queue is full.", "OK"),
                StartedApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    /** Opens the on-demand programme's details and taps Download in HD to box in its picture's options. */
    private static Activity downloadToBox(Activity main, String title) throws Exception {
        Activity details = StartedApp.follow(WatchOnlineTest.tap(main, title), 10);
        ((View) details.findViewById(R.id.programme_image).getParent()).performClick();
        settle();
        // Finds the option by its text among those the picture's click opened.
        WatchOnlineTest.tap(details, "Download in HD to box");
        settle();
        return details;
    }

    @Test
    public void aProgrammeOpenedFromTheGuideIsRecordedFromItsDetails() throws Exception {
        Activity main = connected();
        // Clicking the title in the schedule opens its details, and follow then reaches that
        // activity.
        click(tomorrowOnChannelOne(main), "Night Film"); // its details
        Activity details = StartedApp.follow(main, 10);
        ((View) details.findViewById(R.id.programme_image).getParent()).performClick();
        settle();
        recordOnce();
        assertTrue(standIns.box.requests.toString(), standIns.box.requests.toString().contains("/as/pvr/action/bookrecording?"));
    }

    @Test
    public void aSeriesEpisodeToComeCanBeRecordedOnce() throws Exception {
        View screen = tomorrowOnChannelOne(connected());
        View list = StartedApp.find(screen, "00:00");
        // Climbs from the time's text to the RecyclerView that holds it, so the list can be
        // scrolled.
        while (!(list instanceof RecyclerView)) {
            list = (View) list.getParent();
        }
        ((RecyclerView) list).scrollToPosition(6);
        settle();
        record(screen, "10:00"); // City Doctors, an episode of a series
        assertTrue(standIns.box.requests.toString(), standIns.box.requests.toString().contains("/as/pvr/action/bookrecording?"));
    }

    /** The TV guide's schedule of Channel One (101), tomorrow's. */
    private static View tomorrowOnChannelOne(Activity main) throws Exception {
        View screen = main.getWindow().getDecorView();
        click(main.findViewById(R.id.nav_menu_list), "TV Guide");
        // Waits for the channel number to appear, since the guide loads its channels after it
        // opens.
        for (int i = 0; i < 20 && !StartedApp.texts(screen).contains("101"); i++) {
            settle();
        }
        List<String> guide = StartedApp.texts(screen);
        // The text two places after "101" is the one that opens that channel's schedule.
        click(screen, guide.get(guide.indexOf("101") + 2)); // the channel's schedule, tomorrow's
        ((ViewGroup) main.findViewById(R.id.tvguide_week_day_layout)).getChildAt(1).performClick();
        settle();
        for (int i = 0; i < 20 && StartedApp.find(screen, "00:00") == null; i++) { // the day's schedule may come back late
            settle();
        }
        return screen;
    }

    @Test
    @Config(qualifiers = "w1280dp-h800dp-land-mdpi")
    public void aRecordingIsDeletedFromItsRowOnATablet() throws Exception {
        Activity main = connected();
        // The latest dialog is the connecting one, and once synced it has closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // the connecting dialog, once synced
        View screen = main.getWindow().getDecorView();
        click(screen, "Recordings");
        click(screen, "Big Film");
        WatchOnlineTest.tap(main, "Delete"); // the row's Delete button opens its options
        WatchOnlineTest.tap(main, "Delete");
        settle();
        // The delete is posted with the recording's id, R4.
        assertTrue(standIns.box.requests.toString(), standIns.box.requests.contains("POST /as/pvr/action/delete?pvrid=R4"));
        assertFalse(StartedApp.texts(screen).toString(), StartedApp.texts(screen).contains("Big Film"));
    }

    @Test
    public void aRecordingsDetailsThatTheBoxDoesNotAnswerEndTheWait() throws Exception {
        SkyQUmaApplication app = (SkyQUmaApplication) RuntimeEnvironment.getApplication();
        // Binding port 0 and then closing the socket leaves a port that nothing listens on, so
        // connecting to it is refused.
        ServerSocket gone = new ServerSocket(0);
        gone.close(); // the box has left the network: nothing answers at its address
        EthanBox box = new EthanBox("127.0.0.1", "0019FB000001", gone.getLocalPort(), null, null);
        // Marked connected by hand, which skips the connect exchange.
        box.connected = true;
        // A new service replaces the app's and holds only this box's session.
        app.skyQService = new SkyQService();
        app.skyQService.boxController = new EthanBoxSession(box, new OkHttpClient(), null, null, null);
        List<String> heard = new ArrayList<>();
        new PvrItemDetailsLoader(new PvrItemDetailsLoader.PvrDetailsItemLoaderCallback() {
            @Override public void started() { heard.add("started"); }
            @Override public void success(PvrDetails details) { heard.add("success"); }
            @Override public void failure(int statusCode) { heard.add("failure " + statusCode); }
        }).requestData("R3");
        // Waits for a second callback after started, for up to 20 settle rounds.
        for (int i = 0; i < 20 && heard.size() < 2; i++) {
            settle();
        }
        // The refused connection ends in a failure with status code 0, right after started.
        assertEquals(Arrays.asList("started", "failure 0"), heard);
    }

    @Test
    public void chosenPhotosShowOnTheTv() throws Exception {
        // Two photos of one colour each in the camera folder; their colours tell which photo is
        // showing.
        PhotosScreenTest.cameraPhoto("red.png", Color.RED);
        PhotosScreenTest.cameraPhoto("green.png", Color.GREEN);
        Activity main = connected();
        View screen = main.getWindow().getDecorView();
        click(main.findViewById(R.id.nav_menu_list), "Photos");
        GridView grid = (GridView) main.findViewById(R.id.photos_gridview);
        // colour returns 0 until the decoded bitmap is set, so this polls for up to 200 elapse
        // rounds.
        for (int i = 0; i < 200 && colour(grid.getChildAt(1), R.id.photo_grid_item_content) != Color.GREEN; i++) {
            elapse(); // the grid's pictures are decoded off the main thread
        }
        assertEquals(Color.GREEN, colour(grid.getChildAt(1), R.id.photo_grid_item_content));
        click(screen, "Select");
        // In select mode both cells are picked, red first.
        grid.getChildAt(0).performClick();
        grid.getChildAt(1).performClick();
        click(screen, "Show on TV");
        View play = main.findViewById(R.id.photo_play_pause_button);
        // The play button stays disabled until the TV shows the first photo.
        for (int i = 0; i < 200 && !play.isEnabled(); i++) {
            elapse(); // the box launches its photos app, which the slide show connects to and sends the first photo
        }
        assertTrue(play.isEnabled()); // once the TV shows the photo
        // The first chosen photo, red, also shows on the phone.
        assertEquals(Color.RED, colour(screen, R.id.photos_individual_photo_image_view));
        play.performClick();
        for (int i = 0; i < 200 && !StartedApp.texts(screen).contains("DCIM | Photo 2 of 2"); i++) {
            elapse(); // each photo shows for five seconds, the next once the TV shows it
        }
        List<String> photos = new ArrayList<>(standIns.box.requests);
        // Keeps only messages on the photos channel and drops PING, whose count depends on how
        // long the loops ran.
        photos.removeIf(request -> !request.startsWith("photos: ") || request.equals("photos: PING"));
        // Each photo is framed by FILESTART and FILEEND around a 4x4 JPEG; SHOWSTART and PLAY come
        // between the first photo and the second.
        assertEquals(Arrays.asList("photos: FILESTART", "photos: JPEG 4x4", "photos: FILEEND", "photos: SHOWSTART", "photos: PLAY",
                "photos: FILESTART", "photos: JPEG 4x4", "photos: FILEEND"), photos);

        StartedApp.back(main); // the slide show ends (the TV's photos app is told) and the album's photos show again
        settle();
        assertTrue(standIns.box.requests.contains("photos: EXIT"));
        assertTrue(StartedApp.texts(screen).toString(), StartedApp.texts(screen).contains("Show on TV"));
    }

    /** The colour of the middle of the picture in the image view of the id under the view. */
    private static int colour(View view, int id) {
        // Returns 0, which neither test colour equals, for a missing view, a missing image or a
        // drawable that is not a bitmap, so the polling loops keep going.
        ImageView image = view == null ? null : (ImageView) view.findViewById(id);
        // Samples the centre pixel, at half the intrinsic width and height.
        return image == null || !(image.getDrawable() instanceof BitmapDrawable) ? 0 : ((BitmapDrawable) image.getDrawable())
                .getBitmap().getPixel(image.getDrawable().getIntrinsicWidth() / 2, image.getDrawable().getIntrinsicHeight() / 2);
    }

    /** Taps the icon of the programme at the time in the channel's schedule, then Record once in the options it offers. */
    private static void record(View schedule, String time) throws Exception {
        View row = StartedApp.find(schedule, time);
        // Climbs from the time's text to the row that holds the programme icon.
        while (row.findViewById(R.id.programme_icon) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.programme_icon).performClick();
        settle();
        recordOnce();
    }

    /** Taps Record once in the options on the screen. */
    private static void recordOnce() throws Exception {
        // Searches every window root the global window manager holds, so options in a dialog or
        // popup outside the activity are found too. The list is copied first, since a click may
        // add or remove windows.
        for (View root : new ArrayList<View>(ReflectionHelpers.<List<View>>getField(WindowManagerGlobal.getInstance(), "mViews"))) {
            View item = StartedApp.find(root, "Record once");
            // Climbs to the ListView's direct child, the view that performItemClick needs.
            while (item != null && !(item.getParent() instanceof ListView)) {
                item = (View) item.getParent();
            }
            if (item != null) {
                ListView options = (ListView) item.getParent();
                options.performItemClick(item, options.getPositionForView(item), 0);
                settle();
                settle();
            }
        }
    }

    /** From the launcher, on Wi-Fi, to the main screen connected to the found box, its recordings synced. */
    private Activity connected() throws Exception {
        Activity activity = main();
        Dialog dialog = await("GET /as/system/status", null);
        click(dialog.getWindow().getDecorView(), "Connect");
        await("GET /as/pvr?limit=5000&offset=0", null);
        return StartedApp.follow(activity, 5);
    }

    /** From the launcher, on Wi-Fi, to the main screen. */
    private static Activity main() throws Exception {
        // The first-start and Wi-Fi states are set before the launch, so start-up sees both.
        StartedApp.firstStart();
        StartedApp.onWifi();
        Activity activity = StartedApp.launch(StartedApp.launcherIntent(), 10);
        // Follows up to 30 activity changes until it reaches UmaActivity, passing any screens
        // shown before it.
        for (int i = 0; i < 30 && !(activity instanceof UmaActivity); i++) {
            activity = StartedApp.follow(activity, 10);
        }
        return activity;
    }

    /** Lets the app work until the box got the request and a dialog other than the given one shows. */
    private Dialog await(String request, Dialog before) throws Exception {
        // Up to 100 settle calls of about 250 ms of sleep each, so about 25 s at most. The settle
        // after the loop lets the new dialog finish showing.
        for (int i = 0; i < 100 && (!standIns.box.requests.contains(request) || ShadowDialog.getLatestDialog() == before); i++) {
            settle();
        }
        settle();
        // Returns the latest dialog even when the wait ran out; that can be the given dialog or
        // null.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Lets 50 ms pass as on a device, whose clocks move on as it works: the app's other threads work,
     * then the main thread's tasks run one at a time, each in a millisecond of its own, as a device
     * runs them as they come (Picasso hands over its pictures 200 ms after decoding them, by
     * Robolectric's clock; the slide show times an upload from its start to the box's receipt, two
     * tasks, by the real clock).
     */
    private static void elapse() throws Exception {
        // The real sleep lets other threads run, and advancing the shadow clock makes
        // Robolectric's delayed tasks come due.
        Thread.sleep(50);
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        // Each queued task runs alone, with 1 ms added to both clocks after it. A task posted 200
        // ms ahead comes due after about four elapse calls.
        while (!shadowOf(Looper.getMainLooper()).isIdle()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
            ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        }
    }

    /** Lets the app's other threads (box answers, loaders) and then the main thread work a while. */
    private static void settle() throws Exception {
        // Five rounds of a 50 ms sleep followed by running the main looper: about 250 ms of real
        // time per call.
        for (int i = 0; i < 5; i++) {
            Thread.sleep(50);
            StartedApp.runMainLooper();
        }
    }

    private static void click(View screen, String text) throws Exception {
        View view = StartedApp.find(screen, text);
        // A label is often not clickable itself, so this climbs to the first clickable ancestor.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    @Test
    public void aRecordingDownloadsPlaysOfflineAndIsDeleted() throws Exception {
        StartedApp.addEngineLicence();
        Activity main = connected();
        click(main.getWindow().getDecorView(), "Recordings");
        Activity details = StartedApp.follow(WatchOnlineTest.tap(main, "News Hour"), 10);
        // the main thread, busy, takes the DRM agent's first notification (queued) only once the
        // download has ended: the notifications sent meanwhile come late, each telling its own state
        IntentFilter filter = new IntentFilter("com.solvolia.vgdrm.action.VGDRM_ACTION_NOTIFCATION");
        filter.addCategory("com.solvolia.vgdrm.category.VGDRM_CATEGORY_DOWNLOAD_STATE_CHANGE");
        LocalBroadcastManager.getInstance(main).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Unregisters at once, so only the first notification blocks.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                long recordId = ((VGDrmDownloadAsset) intent.getSerializableExtra("downloadAssetObj")).getRecordId();
                try {
                    // Polls the local catalogue up to 600 times at 50 ms, about 30 s, until the
                    // asset is completed. This keeps the main thread busy for the whole download.
                    for (int i = 0; i < 600 && ((VGDrmDownloadAsset) VGDrmFactory.getInstance().getVGDrmLocalCatalog().getAssetByRecordId(recordId))
                            .getDownloadState() != VGDrmDownloadAsset.VGDrmDownloadState.VGDRM_DOWNLOAD_COMPLETED; i++) {
                        Thread.sleep(50);
                    }
                } catch (Exception e) {
                    // onReceive cannot throw checked exceptions, so they are wrapped.
                    throw new AssertionError(e);
                }
            }
        }, filter);
        WatchOnlineTest.tap(details, "Download");
        WatchOnlineTest.tap(details, "Download to device");
        WatchOnlineTest.signIn(details, "secret");
        // Each round follows the details for one step, up to 100 rounds, until the download status
        // reads COMPLETED.
        for (int i = 0; i < 100 && !"COMPLETED".equals(WatchOnlineTest.downloadStatus(main)); i++) {
            StartedApp.follow(details, 1);
        }
        assertEquals("COMPLETED", WatchOnlineTest.downloadStatus(main));
        // The downloaded asset is kept as one entry in dvodfolder under the app's external files
        // directory.
        File assets = new File(main.getExternalFilesDir(null), "dvodfolder");
        assertEquals(1, assets.list().length);

        // offline (no network, no box), the Downloads list plays it from its picture
        standIns.box.stop();
        // With the box stopped, playback has to come from the downloaded file.
        Activity player = WatchOnlineTest.playFromDownloads(main, details);
        WatchOnlineTest.assertPlaying(player);
        StartedApp.back(player);

        // the row's details: Delete, Delete download
        details = StartedApp.follow(WatchOnlineTest.tap(main, "News Hour"), 10);
        WatchOnlineTest.tap(details, "Delete");
        WatchOnlineTest.tap(details, "Delete download");
        StartedApp.follow(details, 10);
        // A null status means no download remains for the item.
        assertEquals(null, WatchOnlineTest.downloadStatus(main));
        assertEquals(0, assets.list().length);
        assertTrue(StartedApp.texts(main.getWindow().getDecorView()).contains("You have no downloads on this device."));
    }
}

/*
 * End-to-end tests that run the whole app under Robolectric, from the launcher onward, against
 * servers started by StandIns.start(). Every test plays a user: it taps texts, types in fields and
 * lets the main looper run, then asserts on what the windows show and on the requests the servers
 * logged. The static helpers find views across every window the WindowManagerGlobal holds, taking
 * the top window first when tapping and the last match when searching. They are public so that
 * other tests can reuse them. Fields keep the running servers and the main activity. tearDown
 * resets the global playback flag and the started app, then stops the servers.
 */
package com.welravel.uma.app.video;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.sky.playerframework.player.coreplayer.BasePlayerView;
import com.sky.playerframework.player.ottplayer.OttPlayer;
import com.sky.time.TimeProviders;
import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.tvguide.TvGuideScreenTest;
import com.welravel.uma.contentprovider.ProviderUris;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.StandIns;

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.click;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Watching and downloading over the internet, without a box, as a user does from the app's start
 * with the stand-ins: the details page offers the item, a signed-out user signs in (natively, the
 * configuration's choice), and the item plays or downloads once its licence has activated the
 * device, and a downloaded item plays offline; SPS refuses an item that the user's subscription
 * lacks. The configuration turns the adverts on: an on-demand item's pre-roll break plays first, a
 * channel plays through an ad-insertion session; a channel that SPS gives no licence for plays with
 * no DRM session.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class WatchOnlineTest {

    /**
     * Started when the field is initialised; JUnit builds a new instance for each test, so every
     * test gets fresh servers and fresh request logs.
     */
    private final StandIns standIns = StandIns.start();
    private Activity main;

    /**
     * Declares Exception because the field initialiser above can throw it, and Java requires every
     * constructor to declare a checked exception that an instance initialiser throws.
     */
    public WatchOnlineTest() throws Exception {
    }

    @After
    public void tearDown() throws Exception {
        // A static flag that would otherwise carry over into the next test in the same process.
        UmaApplicationBase.setPlaybackActive(false);
        StartedApp.reset();
        standIns.stop();
    }

    @Test
    public void anOnDemandItemPlaysOnceTheUserHasSignedIn() throws Exception {
        Activity details = boxSetsItem("City Doctors");
        watch(details);
        signIn(details, "wrong");
        // A wrong password keeps the sign-in form open, so the second signIn finds the username
        // field and skips the prompt.
        assertEquals("Wrong email or password", text(details, R.id.passwordError));
        signIn(details, "secret");

        Activity player = allowMobileData(details);
        OttPlayer view = player();
        // Before the programme, the pre-roll break is active and its overlay is on screen.
        assertTrue(view.isAdvertActive() && view.getAdvertOverlayView().isShown());
        advertBreakEnds();
        assertPlaying(player);
        assertTrue(standIns.sps.requests.contains("POST /video/playouts/vod"));
        String adverts = standIns.adverts.requests.toString();
        // The advert server must have logged the ad request, the completion of the second pre-roll
        // advert and the end of the break.
        assertTrue(adverts, adverts.contains("/ad/g/1?") && adverts.contains("/preroll-2/complete") && adverts.contains("/break/breakEnd"));
    }

    @Test
    public void aTurnedPhoneKeepsTheGuideAndThePlaysPositionWithNoNewAdverts() throws Exception {
        main = start();
        click(main.findViewById(R.id.nav_menu_list), "TV Guide");
        // Turning to landscape recreates the activity, so main is replaced by the new one.
        main = StartedApp.turn(main, "en-w640dp-h360dp-land-xhdpi");
        settle();
        List<String> texts = StartedApp.texts(main.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("All Channels", "101", "102")));

        for (int i = 0; i < 3 && StartedApp.find(main.findViewById(R.id.nav_menu_list), "Box Sets") == null; i++) {
            StartedApp.back(main); // the guide's menu, then the main one
        }
        click(main.findViewById(R.id.nav_menu_list), "Box Sets");
        Activity details = StartedApp.follow(tap(main, "City Doctors"), 10);
        watch(details);
        signIn(details, "secret");
        Activity player = allowMobileData(details);
        advertBreakEnds();
        assertPlaying(player);
        // Read just before the phone is turned back; the replacement player must carry on from
        // here.
        long position = player().getCurrentPlaybackPositionInMilliseconds();
        String adverts = standIns.adverts.requests.toString();
        View turned = StartedApp.turn(player, "en-w360dp-h640dp-port-xhdpi").getWindow().getDecorView();
        settle();
        long now = find(turned, BasePlayerView.class).getCurrentPlaybackPositionInMilliseconds();
        // The new player must not have gone back, and must be less than 5 s ahead, which leaves
        // room for the settling after the turn.
        assertTrue(position + " then " + now, now >= position && now < position + 5000);
        // An unchanged request log shows that no advert break was played again after the turn.
        assertEquals(adverts, standIns.adverts.requests.toString());
    }

    @Test
    public void anOnDemandFilmOverTheUsersLimitPlaysAfterTheOnlinePin() throws Exception {
        // the user's PIN is asked from rating 15 (SPS's answer for the film asks for it)
        Activity details = boxSetsItem("Night Film");
        watch(details);
        signIn(details, "secret");
        // An empty PIN presses no key, so the call only reads the PIN screen, whose first text is
        // its title.
        assertEquals(details.getString(R.string.pin_title_skygo), enterPin("").get(0));
        wrongPinsLockOut(details, R.string.pin_error_pin_blocked_ott);

        // An empty list means the PIN screen has closed.
        assertTrue(enterPin("1234").isEmpty());
        assertPlaying(allowMobileData(details));
        assertTrue(standIns.sps.requests.contains("POST /video/playouts/vod"));
    }

    /**
     * On the PIN screen a wrong PIN tells the attempt; the third blocks PIN entry, the right PIN's
     * too, until the lockout ends (on the app's clock).
     */
    public static void wrongPinsLockOut(Activity activity, int blocked) throws Exception {
        // The message for the first wrong PIN is formatted with 2.
        assertTrue(enterPin("0000").contains(activity.getString(R.string.pin_error_invalid_pin_line2, 2)));
        // The second wrong PIN; its message is not checked.
        enterPin("0000");
        assertTrue(enterPin("0000").contains(activity.getString(blocked)));
        // After the right PIN is blocked as well, the app's clock is moved 10 minutes on, past the
        // lockout, so the caller's next right PIN is accepted.
        assertTrue(enterPin("1234").contains(activity.getString(blocked)));
        ((UmaApplicationBase) activity.getApplication()).getAppRootComponent().getCalendarProvider().clock.setOffset(10, TimeUnit.MINUTES);
    }

    /** Types the PIN on the PIN screen's keypad; the texts of the PIN screen then, none once it has closed. */
    public static List<String> enterPin(String pin) throws Exception {
        // keys[d] is the button for digit d, reached through digit - '0'; only the digits 0 to 4
        // have a button here.
        int[] keys = {R.id.pin_button0, R.id.pin_button1, R.id.pin_button2, R.id.pin_button3, R.id.pin_button4};
        for (char digit : pin.toCharArray()) {
            // The key is looked up across every window, because the PIN screen can be a dialog
            // above the activity.
            find(keys[digit - '0']).performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a wrong PIN is told after a second
        settle();
        settle();
        View keypad = find(R.id.pin_button0);
        // No keypad means the PIN screen has closed, so the result is an empty list.
        return keypad == null ? new ArrayList<String>() : StartedApp.texts(keypad.getRootView());
    }

    @Test
    public void aProtectedLiveProgrammeOverTheUsersLimitPlaysAfterThePin() throws Exception {
        main = start();
        // the live sport rail's first programme is on now; its ways to watch start with the channel
        List<String> texts = StartedApp.texts(main.getWindow().getDecorView());
        // The text just after "Live Sport" is the rail's first programme.
        click(main.getWindow().getDecorView(), texts.get(texts.indexOf("Live Sport") + 1));
        String onNow = null;
        for (String text : StartedApp.texts(main.getWindow().getDecorView())) {
            // Keeps only the first text that starts with "Started", the programme that is on now.
            onNow = onNow == null && text.startsWith("Started") ? text : onNow;
        }
        Activity details = StartedApp.follow(tap(main, onNow), 10);
        watch(details);
        signIn(details, "secret");

        // the programme (rated 15, as its stream's timed metadata tells) asks for the user's PIN
        Activity player = allowMobileData(details);
        assertEquals(player.getString(R.string.pin_title_skygo), enterPin("").get(0));
        assertTrue(enterPin("1234").isEmpty());
        assertPlaying(player);
        assertTrue(standIns.sps.requests.contains("POST /video/playouts/live"));
        // A live manifest with a session id in its path shows that the channel went through the
        // ad-insertion session.
        assertTrue(standIns.adverts.requests.toString().contains("/master.m3u8;jsessionid="));
    }

    @Test
    public void anUnprotectedChannelPlaysWithNoDrmSession() throws Exception {
        main = start();
        View screen = main.getWindow().getDecorView();
        click(main.findViewById(R.id.nav_menu_list), "TV Guide");
        // Waits through up to 20 settles for the guide to show channel 103.
        for (int i = 0; i < 20 && !StartedApp.texts(screen).contains("103"); i++) {
            settle();
        }
        // The on-now title is read before the click, because the schedule shown afterwards is
        // where it gets tapped.
        String onNow = TvGuideScreenTest.onNow(screen, "103");
        TvGuideScreenTest.clickOnNow(screen, "103"); // News Now (SPS's unprotectedChannels): its schedule
        click(screen, onNow); // the programme's details
        // click returns nothing, so the details activity is followed from main.
        Activity details = StartedApp.follow(main, 10);
        watch(details);
        signIn(details, "secret");

        assertPlaying(allowMobileData(details));
        assertTrue(standIns.sps.requests.contains("POST /video/playouts/live"));
        // Reads the player's private streamController.drmSession by reflection; a null
        // viewingSession means no DRM session was opened.
        Object drm = ReflectionHelpers.getField(ReflectionHelpers.getField(player(), "streamController"), "drmSession");
        assertNull(ReflectionHelpers.getField(drm, "viewingSession"));
    }

    @Test
    public void aShowingLaterTodayReadsItsTime() throws Exception {
        main = start();
        // seen just after midnight, the live sport programme's showings today are all to come
        Calendar justAfterMidnight = TimeProviders.getInstance().getCalendar();
        // Sets the app's time to 00:00:30 today, so every showing today still lies ahead.
        justAfterMidnight.set(Calendar.HOUR_OF_DAY, 0);
        justAfterMidnight.set(Calendar.MINUTE, 0);
        justAfterMidnight.set(Calendar.SECOND, 30);
        TimeProviders.getInstance().clearTimeout();
        TimeProviders.getInstance().setTime(justAfterMidnight.getTimeInMillis());
        List<String> texts = StartedApp.texts(main.getWindow().getDecorView());
        click(main.getWindow().getDecorView(), texts.get(texts.indexOf("Live Sport") + 1));

        texts = StartedApp.texts(main.getWindow().getDecorView());
        // An upcoming showing is labelled "Today, ..." and must not be counted as started.
        assertTrue(texts.toString(), texts.toString().contains("Today, ") && !texts.contains("Started 0s ago"));
    }

    @Test
    public void anOnDemandItemDownloadsPlaysOfflineAfterThePinAndShowsItsBroadcast() throws Exception {
        Activity details = boxSetsItem("Night Film");
        tap(details, "Download");
        tap(details, "Download to device");
        signIn(details, "secret");

        // Each follow step gives the download more time, up to 100 steps, until the provider
        // reports COMPLETED.
        for (int i = 0; i < 100 && !"COMPLETED".equals(downloadStatus(details)); i++) {
            StartedApp.follow(details, 1);
        }
        assertEquals("COMPLETED", downloadStatus(details));

        // offline (no network, no stream server), the downloads list plays it from its picture once
        // the user's PIN (asked from rating 15) is given
        standIns.streams.stop();
        Activity player = playFromDownloads(main, details);
        assertEquals(player.getString(R.string.pin_title_skygo), enterPin("").get(0));
        wrongPinsLockOut(player, R.string.pin_error_pin_blocked_ott);
        assertTrue(enterPin("1234").isEmpty());
        assertPlaying(player);

        // the row's details tell when it was broadcast
        StartedApp.back(player);
        // Back from the player the downloads list is on screen, and tapping the title opens its
        // details.
        String texts = StartedApp.texts(StartedApp.follow(tap(main, "Night Film"), 10).getWindow().getDecorView()).toString();
        // The broadcast must show its time, ", 22:00", and not "1970", the year a time of zero
        // would give.
        assertTrue(texts, texts.contains(", 22:00") && !texts.contains("1970"));
    }

    @Test
    public void anOnDemandEpisodeFoundBySearchPlaysFromItsRowAndDownloadsFromItsDetails() throws Exception {
        main = start();
        click(main.getWindow().getDecorView(), "Search");
        PopupWindow search = shadowOf(main.getApplication()).getLatestPopupWindow();
        ((EditText) search.getContentView().findViewById(R.id.search_edit_text)).setText("doctors");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the search runs a second after typing
        settle();
        ((ListView) search.getContentView().findViewById(R.id.list_view)).performItemClick(null, 0, 0);
        settle();

        // the series' ways to watch, on demand: the first episode's row plays it from its picture
        View row = StartedApp.find(main.getWindow().getDecorView(), "A new doctor starts on the busiest ward in town.");
        // Climbs from the episode's description up to the row that holds its picture.
        while (row.findViewById(R.id.programme_image) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.programme_image).performClick();
        settle();
        // The sign-in here is started from the main screen, not from a details page.
        signIn(main, "secret");
        Activity player = allowMobileData(main);
        assertPlaying(player);
        assertTrue(standIns.sps.requests.contains("POST /video/playouts/vod"));

        // the episode's details download it
        StartedApp.back(player);
        // The episode's row on the ways to watch opens its details.
        Activity details = StartedApp.follow(tap(main, "S2 E1"), 10);
        tap(details, "Download");
        tap(details, "Download to device");
        for (int i = 0; i < 100 && !"COMPLETED".equals(downloadStatus(details)); i++) {
            StartedApp.follow(details, 1);
        }
        assertEquals("COMPLETED", downloadStatus(details));

        // back at the ways to watch, the episode's row tells that it is downloaded
        StartedApp.back(details);
        // Checks that the row now shows the downloaded-to-device string.
        assertTrue(StartedApp.texts(main.getWindow().getDecorView()).contains(main.getString(R.string.downloads_downloaded_to_device)));
    }

    /** The status of the download in the app's downloads, or null when there is none. */
    public static String downloadStatus(Activity activity) {
        // Only the first row of the downloads is read. The try-with-resources closes the cursor on
        // every return.
        try (Cursor downloads = activity.getContentResolver().query(ProviderUris.getDownloadsUri(), null, null, null, null)) {
            return downloads.moveToFirst() ? downloads.getString(downloads.getColumnIndex("status")) : null;
        }
    }

    /** With no network, the user leaves the details for the menu's Downloads and plays the download from its picture. */
    public static Activity playFromDownloads(Activity main, Activity details) throws Exception {
        // Removing the active network and sending the connectivity broadcast makes the app see
        // itself as offline. Because the broadcast is sticky, receivers registered later still get
        // it.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        main.sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        StartedApp.back(details);
        // Up to five steps back, until the menu shows Downloads.
        for (int i = 0; i < 5 && StartedApp.find(main.getWindow().getDecorView(), "Downloads") == null; i++) {
            StartedApp.back(main); // the offline screen, then the menu
        }
        click(main.findViewById(R.id.nav_menu_list), "Downloads");
        // Taps the first programme picture on the Downloads screen.
        main.findViewById(R.id.programme_image).performClick();
        return StartedApp.follow(main, 30);
    }

    @Test
    public void aRefusalOfSpsShowsItsMessage() throws Exception {
        Activity details = boxSetsItem("Planet Earth");
        watch(details);
        signIn(details, "secret");
        StartedApp.follow(details, 10);

        // The refusal message may be in any shown window, such as a dialog over the details.
        assertTrue(windowTexts().toString(), windowTexts().contains(details.getString(R.string.error_login_entitlement_missing_for_user)));
    }

    /** The app from the launcher to its main screen; the video engine has its licence (not the app's). */
    public static Activity start() throws Exception {
        // The engine licence and the first-start state must be in place before the launcher intent
        // is launched.
        StartedApp.addEngineLicence();
        StartedApp.firstStart();
        Activity activity = StartedApp.launch(StartedApp.launcherIntent(), 10);
        // Follows the chain of activities, up to ten, until the main UmaActivity appears. One more
        // follow then lets it settle.
        for (int i = 0; i < 10 && !(activity instanceof UmaActivity); i++) {
            activity = StartedApp.follow(activity, 10);
        }
        return StartedApp.follow(activity, 10);
    }

    private Activity boxSetsItem(String title) throws Exception {
        // Sets main, which later helpers such as playFromDownloads use.
        main = start();
        click(main.findViewById(R.id.nav_menu_list), "Box Sets");
        return StartedApp.follow(tap(main, title), 10);
    }

    /** Taps the details page's picture, which watches the item. */
    public static void watch(Activity details) throws Exception {
        ((View) details.findViewById(R.id.programme_image).getParent()).performClick();
        // Runs the work queued by the click, so the prompt or the player is on screen when the
        // next step begins.
        settle();
    }

    /** Answers the sign-in prompt and signs in with the stand-in's user. */
    public static void signIn(Activity activity, String password) throws Exception {
        // Only taps the prompt when the form is not already on screen, then waits up to 30 settles
        // for the form to appear.
        if (find(R.id.username) == null) {
            tap(activity, activity.getString(R.string.login_dialog_prompt_ok));
            for (int i = 0; i < 30 && find(R.id.username) == null; i++) {
                settle();
            }
        }
        ((EditText) find(R.id.username)).setText("viewer@example.com");
        ((EditText) find(R.id.password)).setText(password);
        // Afterwards waits, up to 30 settles, until the form has gone or an error is shown.
        find(R.id.signin).performClick();
        for (int i = 0; i < 30 && find(R.id.signin) != null && text(activity, R.id.passwordError).isEmpty(); i++) {
            settle();
        }
    }

    /** On mobile data the app asks before it streams: the user allows it. */
    public static Activity allowMobileData(Activity activity) throws Exception {
        // Follows to the activity that shows the mobile data question, taps Allow, then follows
        // again to the player.
        activity = StartedApp.follow(activity, 10);
        tap(activity, activity.getString(R.string.dialog_allow));
        return StartedApp.follow(activity, 10);
    }

    /** The player of the top window (the main screen's in-app advert, below it, has its own). */
    public static OttPlayer player() {
        // windows() lists the top window last, so the last shown player found belongs to the top
        // window.
        BasePlayerView view = null;
        for (View root : windows()) {
            view = find(root, BasePlayerView.class) != null ? find(root, BasePlayerView.class) : view;
        }
        assertNotNull(view);
        // The cast fails unless the player found is an OttPlayer.
        return (OttPlayer) view;
    }

    /** Lets the top player's advert break play to its end. */
    private static void advertBreakEnds() throws Exception {
        // Allows up to 300 rounds of 100 ms of main-looper time, 30 s in all. The real sleep lets
        // wall-clock time pass too, since idleFor only moves the looper's clock.
        for (int i = 0; i < 300 && player().isAdvertActive(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /**
     * Uses the top window's player, not the activity given, and asserts that its position moves
     * forward.
     */
    public static void assertPlaying(Activity player) throws Exception {
        BasePlayerView view = player();
        long position = view.getCurrentPlaybackPositionInMilliseconds();
        // Fifty rounds of 20 ms on the looper, each with 20 ms of real time.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(view.getCurrentPlaybackPositionInMilliseconds() > position);
    }

    /** The windows on the screen (activities, dialogs, pop-ups), the top one last. */
    private static List<View> windows() {
        // Keeps only roots that are shown, in the order the WindowManagerGlobal gives their names.
        List<View> windows = new ArrayList<>();
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            if (root != null && root.isShown()) {
                windows.add(root);
            }
        }
        return windows;
    }

    private static List<String> windowTexts() {
        List<String> texts = new ArrayList<>();
        for (View root : windows()) {
            texts.addAll(StartedApp.texts(root));
        }
        return texts;
    }

    /**
     * The last shown match wins, which is the one in the top window.
     */
    private static View find(int id) {
        View found = null;
        for (View root : windows()) {
            View view = root.findViewById(id);
            found = view != null && view.isShown() ? view : found;
        }
        return found;
    }

    private static String text(Activity activity, int id) {
        View view = find(id);
        // Gives an empty string when the view is missing, so callers can test isEmpty.
        return view == null ? "" : ((android.widget.TextView) view).getText().toString();
    }

    /** Taps the text in the top window that shows it, as a user does; returns the activity. */
    public static Activity tap(Activity activity, String text) throws Exception {
        List<View> windows = windows();
        View view = null;
        // Searches from the top window downward and stops at the first window that shows the text.
        for (int i = windows.size() - 1; i >= 0 && view == null; i--) {
            view = StartedApp.find(windows.get(i), text);
        }
        assertNotNull(text + " not in " + windowTexts(), view);
        // Climbs from the text view to the first ancestor that has a click listener or is an item
        // of a list.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // A list item is clicked through the AdapterView, with its position and id, so that the
        // list's item listener runs.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
        // Returns the activity it was given. Callers follow it to reach any new activity.
        return activity;
    }

    public static <T> T find(View view, Class<T> type) {
        // Depth-first search that stops descending once the view itself matches the type. A match
        // that is not shown counts as not found.
        for (int i = 0; !type.isInstance(view) && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return type.isInstance(view) && view.isShown() ? type.cast(view) : null;
    }
}

package com.welravel.uma.app.boxconnection;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;

import com.welravel.skyq.R;
import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.box.AppStateKeeper;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.ethanbox.EthanBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import standin.StandIns;

import static com.welravel.uma.app.tvguide.TvGuideScreenTest.click;
import static com.welravel.uma.app.tvguide.TvGuideScreenTest.settle;
import static org.junit.Assert.assertTrue;

/**
 * Box commands while the app knows a box (the search found it) that is not connected: the app
 * tells the user that a box is needed instead of dropping the command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class NoBoxAlertTest {
    /**
     * Holds the photo file written by the Show on TV test and is cleared after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Created in start() and stopped after each test.
     */
    private StandIns standIns;

    @After
    public void tearDown() throws Exception {
        standIns.stop();
        StartedApp.reset();
    }

    /** The main screen, started from the launcher with the stand-ins (no box: the device is not on Wi-Fi). */
    private Activity start() throws Exception {
        standIns = StandIns.start();
        // Makes this launch behave as the app's first start before the launcher intent is sent.
        StartedApp.firstStart();
        return StartedApp.launch(StartedApp.launcherIntent(), 60);
    }

    /** The main screen once the search has found a box, which is not connected. */
    private Activity startWithUnconnectedBox() throws Exception {
        // The discovery event reports a finished search that found a box at the loopback address.
        // It is fed straight to the state source, so the app knows the box without any network
        // search, yet nothing connects to it.
        Activity activity = start();
        ((AppStateKeeper) UmaApplicationBase.getInstance().getAppRootComponent().getConnectivityState()).stateSource
                .onDiscoveryEvent(new DiscoveryEvent(new EthanBox("127.0.0.1", "00:00:00:00:00:01", 9, null, null), null,
                        DiscoveryEvent.SearchState.FINISHED_SEARCH, true));
        // The activity returned is the main screen from start(), now with the found box recorded.
        return activity;
    }

    private static void assertNoBoxAlertShows(Activity activity) {
        // Looks up the dialog by its tag. If no such fragment was shown, alert is null and the
        // next line throws, which fails the test.
        DialogFragment alert = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager()
                .findFragmentByTag("dialog_ott_box_disconnected");
        // Gathers every text shown in the dialog's window and looks for the "box required" string.
        assertTrue(StartedApp.texts(alert.getDialog().getWindow().getDecorView())
                .contains(activity.getString(R.string.connection_dialog_box_required)));
    }

    @Test
    public void playOnTheBoxSaysThatABoxIsNeeded() throws Exception {
        // with a box known to the app the details offer the box's Play (with none, watching online)
        Activity activity = startWithUnconnectedBox();
        click(activity.findViewById(R.id.nav_menu_list), "TV Guide");
        List<String> guide = StartedApp.texts(activity.getWindow().getDecorView());
        // The guide fills in asynchronously, so its texts are re-read after up to 20 settle rounds
        // until channel "101" appears.
        for (int i = 0; i < 20 && !guide.contains("101"); i++) {
            settle();
            guide = StartedApp.texts(activity.getWindow().getDecorView());
        }
        // The on-now programme is taken to be the text two places after the channel number, which
        // relies on the order in which texts are collected.
        String onNow = guide.get(guide.indexOf("101") + 2);
        click(activity.getWindow().getDecorView(), onNow); // the channel's schedule
        click(activity.getWindow().getDecorView(), onNow); // the programme's details
        // Moves on to the activity started by the second click, the programme's details.
        Activity details = StartedApp.follow(activity, 10);
        // the programme's picture plays it on the box
        ((View) details.findViewById(R.id.programme_image).getParent()).performClick();
        // Lets the click's work run before the dialog is looked for.
        settle();
        assertNoBoxAlertShows(details);
    }

    @Test
    public void showOnTvSaysThatABoxIsNeeded() throws Exception {
        // a photo on the device
        final File photo = folder.newFile("beach.png");
        // Writes a real 4x4 PNG so the file is a readable image.
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Stands in for the "media" provider. Every query, whatever its URI or selection, returns
        // one row: the photo's path, "Holiday" and 1. The columns are named from the caller's
        // projection, so the values only line up if the projection asks for them in that order.
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{photo.getPath(), "Holiday", 1L});
                return cursor;
            }
            @Override public String getType(Uri uri) { return null; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        Activity activity = startWithUnconnectedBox();
        View screen = activity.getWindow().getDecorView();
        // Opens Photos and enters selection mode; the first grid tile is then tapped to select the
        // photo.
        click(activity.findViewById(R.id.nav_menu_list), "Photos");
        click(screen, "Select");
        ((GridView) activity.findViewById(R.id.photos_gridview)).getChildAt(0).performClick();
        click(screen, "Show on TV");
        assertNoBoxAlertShows(activity);
    }
}

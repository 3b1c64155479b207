/*
 * Starts the whole app on a 360 × 640 dp portrait screen with native graphics, adds a Photos node
 * to its menu and opens it through a real UmaActivity. openPhotos needs a box found on the home
 * network before the activity starts. It then clicks the menu item and waits for a chosen text,
 * because the albums are read off the main thread. cameraPhoto writes a real PNG into the media
 * store so one test sees an album, and StartedApp.reset runs after each test.
 */
package com.welravel.uma.app.photos;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.welravel.skyq.R;
import com.welravel.uma.SkyQUmaApplication;
import com.welravel.uma.app.StartedApp;
import com.welravel.uma.app.UmaActivity;
import com.welravel.uma.app.box.AppStateKeeper;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.configuration.model.menu.MenuNode;
import com.welravel.uma.app.events.DiscoveryEvent;
import com.welravel.uma.ethanbox.EthanBox;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main menu > Photos, on a device that holds no photos and on one that holds an album.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
public class PhotosScreenTest {
    @After
    public void tearDown() throws Exception {
        StartedApp.reset();
    }

    @Test
    public void photosMenuShowsTheDevicesAlbumsOrThatThereAreNone() throws Exception {
        // With no photos, the wait ends once the empty-state text appears.
        View screen = openPhotos("There are no photos on this device.");
        assertTrue(StartedApp.texts(screen).contains("There are no photos on this device."));
    }

    @Test
    public void anAlbumOnTheDeviceOpensUnderItsName() throws Exception {
        cameraPhoto("beach.png", Color.BLUE);
        // The album made by cameraPhoto is shown under its folder name, DCIM.
        TextView name = (TextView) openPhotos("DCIM").findViewById(R.id.photos_album_name);
        assertEquals("DCIM", name.getText().toString());
        // A height above zero shows the name was laid out, not just set.
        assertTrue(name.getHeight() > 0);
    }

    /** A photo that the camera took, all of the colour: in the device's media store, in the album DCIM. */
    public static void cameraPhoto(String name, int colour) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
        File file;
        // The insert returns the row's content URI; querying its DATA column gives the file path
        // the store chose, which the bitmap is then written to.
        try (Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            file = new File(row.getString(0));
        }
        // The folder may not exist yet, so it is created before the stream opens.
        file.getParentFile().mkdirs();
        // A 4 × 4 bitmap filled with the colour is enough for a valid image.
        Bitmap photo = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        try (OutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private View openPhotos(String shown) throws Exception {
        UmaConfigurationModel model = StartedApp.configuration();
        MenuNode photos = new MenuNode();
        photos.name = "Photos";
        photos.type = MenuNode.PHOTOS;
        // The node list is replaced by a copy before the add, so the list the configuration held
        // is not changed in place.
        model.mMenuConfiguration.nodes = new ArrayList<>(model.mMenuConfiguration.nodes);
        model.mMenuConfiguration.nodes.add(photos);
        // Starts the app with the changed configuration; the discovery event below goes to its
        // connectivity state.
        SkyQUmaApplication app = StartedApp.startUp(model);
        // The box discovery finds a box on the home network (the photos are shown on it).
        ((AppStateKeeper) app.getAppRootComponent().getConnectivityState()).stateSource.onDiscoveryEvent(
                new DiscoveryEvent(new EthanBox("127.0.0.1", "00:00:00:00:00:01", 9, null, null), null,
                        DiscoveryEvent.SearchState.FINISHED_SEARCH, true));
        // The activity is built and set up only after the box is found.
        Activity activity = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get();
        View screen = activity.getWindow().getDecorView();
        // Runs what set-up posted, so the menu exists before it is searched.
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<View> items = new ArrayList<>();
        // The first view whose text contains Photos is taken as the menu item.
        screen.findViewsWithText(items, "Photos", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick(); // the menu's item
        // Up to 50 rounds of 100 ms, about five seconds, each idling the main looper so results
        // posted back from the background read are handled; the loop ends early once the text
        // shows.
        for (int i = 0; i < 50 && !StartedApp.texts(screen).contains(shown); i++) {
            Thread.sleep(100); // the albums are read off the main thread
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the screen is laid out
        return screen;
    }
}

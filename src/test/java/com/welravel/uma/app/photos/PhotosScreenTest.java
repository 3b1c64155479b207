package com.welravel.uma.app.photos;

import android.os.Looper;
import android.view.View;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Main menu > Photos on a device that holds no photos.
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
        UmaConfigurationModel model = StartedApp.configuration();
        MenuNode photos = new MenuNode();
        photos.name = "Photos";
        photos.type = MenuNode.PHOTOS;
        model.mMenuConfiguration.nodes = new ArrayList<>(model.mMenuConfiguration.nodes);
        model.mMenuConfiguration.nodes.add(photos);
        SkyQUmaApplication app = StartedApp.startUp(model);
        // The box discovery finds a box on the home network (the photos are shown on it).
        ((AppStateKeeper) app.getAppRootComponent().getConnectivityState()).stateSource.onDiscoveryEvent(
                new DiscoveryEvent(new EthanBox("127.0.0.1", "00:00:00:00:00:01", 9, null, null), null,
                        DiscoveryEvent.SearchState.FINISHED_SEARCH, true));
        View screen = Robolectric.buildActivity(UmaActivity.class,
                UmaActivity.createIntent(app, null, true, false, false, false)).setup().get().getWindow().getDecorView();
        shadowOf(Looper.getMainLooper()).idle();

        ArrayList<View> items = new ArrayList<>();
        screen.findViewsWithText(items, "Photos", View.FIND_VIEWS_WITH_TEXT);
        items.get(0).performClick(); // the menu's item
        List<String> texts = StartedApp.texts(screen);
        for (int i = 0; i < 50 && !texts.contains("There are no photos on this device."); i++) {
            Thread.sleep(100); // the albums are read off the main thread
            shadowOf(Looper.getMainLooper()).idle();
            texts = StartedApp.texts(screen);
        }
        assertTrue(texts.toString(), texts.contains("There are no photos on this device."));
    }
}

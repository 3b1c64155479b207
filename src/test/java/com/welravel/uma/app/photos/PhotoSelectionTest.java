/*
 * Tests the photos presenter and the selection parts over a real Otto bus. The albums come from a
 * map the test fills, and the view and grid listener are proxies that log each call as name plus
 * arguments. The test itself subscribes to PhotoListEvent to catch what would go to the TV.
 * Selection state lives in PhotoSelectionController, which must be registered on the bus together
 * with the MultiSelectPresenter and the test before any selection, since the send and the album
 * switch travel as bus events.
 */
package com.welravel.uma.app.photos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import com.welravel.android.albums.AlbumPresenter;
import com.welravel.android.events.PhotoListEvent;
import com.welravel.android.events.PhotoSetEvent;
import com.welravel.android.photogrid.PhotoGridListener;
import com.welravel.android.photogrid.PhotoSelectionController;
import com.welravel.android.selection.MultiSelectPresenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The photos screen: albums from the device, photos picked from the grid, and the pick sent to the
 * TV as a slide show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhotoSelectionTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * ThreadEnforcer.ANY lets the test post and register from its own thread.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY);
    private final List<String> calls = new ArrayList<>();
    private final List<PhotoListEvent> sentToTv = new ArrayList<>();
    /**
     * Insertion order is kept, so the shown map prints albums in the order they were put.
     */
    private final LinkedHashMap<String, ArrayList<Uri>> albums = new LinkedHashMap<>();
    private final PhotosPresenter presenter = new PhotosPresenter(context, recorder(PhotosView.class),
            new AlbumPresenter(bus, () -> albums));

    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Each call becomes one string in calls, with the arguments in Arrays.toString form, for
        // example setSelectionMode[true].
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
            return null;
        });
    }

    private static ArrayList<Uri> photos(String... names) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String name : names) {
            uris.add(Uri.parse("/sdcard/DCIM/" + name + ".jpg"));
        }
        return uris;
    }

    @Subscribe
    public void onSlideShow(PhotoListEvent event) {
        sentToTv.add(event);
    }

    @Test
    public void theAlbumsOnTheDeviceOrTheEmptyStateAreShown() {
        albums.put("Holiday", photos("a", "b"));
        // Attaching the view reads the albums; one non-empty album is shown as a map of name to
        // photo paths.
        presenter.model.attachView(presenter);
        assertEquals("showPhotos[{Holiday=[/sdcard/DCIM/a.jpg, /sdcard/DCIM/b.jpg]}]", calls.get(0));

        albums.clear();
        // With the map emptied, a second attach shows the empty state instead.
        presenter.model.attachView(presenter);
        assertEquals("showNoPhotos", calls.get(1));
    }

    @Test
    public void pickedPhotosAreCountedAndSentToTheTvUnderTheirAlbumName() {
        ArrayList<Uri> holiday = photos("a", "b", "c");
        ArrayList<Uri> trip = photos("x");
        // Holiday and 3 match the album the controller starts on; 3 photos is the text shown once
        // selection is turned off.
        MultiSelectPresenter loader = new MultiSelectPresenter(presenter, bus, "Holiday", 3, context, false);
        PhotoSelectionController selection = new PhotoSelectionController(bus, recorder(PhotoGridListener.class),
                "Holiday", holiday);
        bus.register(loader);
        bus.register(selection);
        // The test subscribes itself so onSlideShow records each PhotoListEvent sent.
        bus.register(this);

        // A long press turns selection mode on, counts one photo and ends by enabling Show on TV.
        selection.selectOnLongPress(holiday.get(0));
        assertTrue(calls.contains("setSelectionMode[true]"));
        assertEquals("setShowOnTvEnabled[true]", calls.get(calls.size() - 1));
        assertTrue(calls.contains("setNumberOfPhotosText[1 photo selected]"));
        selection.toggleSelection(holiday.get(2));
        assertTrue(calls.contains("setNumberOfPhotosText[2 photos selected]"));
        // The send carries the album's title and the picked photos, a then c.
        loader.requestMultiSelectMode();
        assertEquals("Holiday", sentToTv.get(0).title);
        assertEquals(Arrays.asList(holiday.get(0), holiday.get(2)), sentToTv.get(0).uris);

        // Switching albums keeps the earlier picks: adding x and removing a leaves c and x, and a
        // pick that spans two albums is titled Slideshow.
        bus.post(new PhotoSetEvent("Trip", trip));
        selection.toggleSelection(trip.get(0));
        selection.toggleSelection(holiday.get(0));
        loader.requestMultiSelectMode();
        assertEquals("Slideshow", sentToTv.get(1).title);
        assertEquals(Arrays.asList(holiday.get(2), trip.get(0)), sentToTv.get(1).uris);

        // Turning selection off clears it and shows the album's count, 3 photos; a later send
        // posts nothing, so the list stays at two events.
        loader.disableMultiSelect();
        assertTrue(calls.contains("clearSelection"));
        assertTrue(calls.contains("setSelectionMode[false]"));
        assertTrue(calls.contains("setNumberOfPhotosText[3 photos]"));
        loader.requestMultiSelectMode();
        assertEquals(2, sentToTv.size());
    }
}

/*
 * Drives the photo viewer's controller through a real Otto bus, recording what it posts and what
 * it asks of the pager and the upload scheduler. The scheduler only notes the delay it is given
 * and never fires, so the test calls onCompressed, onImage and onTimeout itself to step through
 * one upload. Both the controller and the test must be registered on the bus before any call, or
 * the posted events go unseen.
 */
package com.welravel.android.constants;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.util.SparseIntArray;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.otto.ThreadEnforcer;
import com.welravel.android.events.ByteBufferEvent;
import com.welravel.android.events.PhotoLoadEvent;
import com.welravel.android.events.PositionEvent;
import com.welravel.android.events.RotatePhotoEvent;
import com.welravel.android.events.ShowPhotoLocallyEvent;
import com.welravel.android.events.StartSlideShowEvent;
import com.welravel.android.events.StopSlideShowEvent;
import com.welravel.android.imaging.ImageScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The photo viewer's controller: which photo is loaded, its rotation, and the slide show's pace.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SlideShowControllerTest {

    /**
     * ThreadEnforcer.ANY lets the test thread post and receive without a main-thread check.
     */
    private final Bus bus = new Bus(ThreadEnforcer.ANY);
    /**
     * Everything the test's subscribers receive from the bus, in order of arrival.
     */
    private final List<Object> events = new ArrayList<>();
    /**
     * Calls made on the navigator and the scheduler's cancel, as short strings, in call order.
     */
    private final List<String> pager = new ArrayList<>();
    /**
     * Each delay, in milliseconds, that the controller passes to the scheduler.
     */
    private final List<Integer> uploadDelays = new ArrayList<>();
    private final ArrayList<Uri> photos = new ArrayList<>(Arrays.asList(Uri.parse("/a.jpg"), Uri.parse("/b.jpg")));
    /**
     * Per-photo rotation the controller keeps, keyed by photo index.
     */
    private final SparseIntArray rotations = new SparseIntArray();

    /**
     * The fourth argument hands any value straight back to its callback on the same call, so that
     * path completes synchronously.
     */
    private final SlideShowController controller = new SlideShowController(bus, new SlideShowNavigator() {
        @Override
        public void showNextPhoto() {
            pager.add("next");
        }

        @Override
        public boolean rotatePhoto(int rotation) {
            pager.add("rotate " + rotation);
            return true;
        }
    }, photos, (value, callback) -> callback.onValue(value), new ImageScheduler() {
        @Override
        public void schedule(int delay, ByteBuffer buffer, ImageCallback callback) {
            uploadDelays.add(delay);
        }

        @Override
        public void cancel() {
            pager.add("cancel");
        }

        // Does nothing, so a timeout is reached only through the direct onTimeout call in the
        // test.
        @Override
        public void scheduleTimeout(ImageCallback imageCallback) {
        }
    }, rotations);

    @Subscribe
    public void onLoad(PhotoLoadEvent event) {
        events.add(event);
    }

    @Subscribe
    public void onPosition(PositionEvent event) {
        events.add("photo " + event.position);
    }

    @Subscribe
    public void onBytes(ByteBufferEvent event) {
        events.add(event.data);
    }

    @Subscribe
    public void onStop(StopSlideShowEvent event) {
        events.add("stop");
    }

    @Test
    public void swipingLoadsThePhotoAndRotatingTurnsItAQuarterAtATime() {
        bus.register(controller);
        bus.register(this);
        // With two photos, a request for position 3 is expected to load the second photo (index 1)
        // at rotation 0 and to announce position 2. events.get(0) is an earlier post this test
        // does not check.
        controller.showPhoto(3, false);
        assertEquals(new PhotoLoadEvent(photos.get(1), 0), events.get(1));
        assertEquals("photo 2", events.get(2));

        for (int i = 0; i < 4; i++) {
            bus.post(new RotatePhotoEvent());
        }
        // Each rotate event adds 90 degrees, and the fourth wraps from 270 back to 0.
        assertEquals(Arrays.asList("rotate 90", "rotate 180", "rotate 270", "rotate 0"), pager);
        // The load at 270 is second to last, so the final quarter turn's load is not the last
        // event posted.
        assertEquals(new PhotoLoadEvent(photos.get(1), 270), events.get(events.size() - 2));
        // After a full turn the stored rotation for index 1 is back to 0.
        assertEquals(0, rotations.get(1));
    }

    @Test
    public void aRunningSlideShowCompressesTheNextPhotoAndUploadsItWithinFiveSeconds() {
        bus.register(controller);
        bus.register(this);
        controller.showPhoto(0, true);
        bus.post(new StartSlideShowEvent());
        // Starting the show from photo 0 loads the following photo, with the controller itself as
        // the callback that will receive its compressed bytes.
        PhotoLoadEvent next = (PhotoLoadEvent) events.get(events.size() - 1);
        assertEquals(photos.get(1), next.uri);
        assertSame(controller, next.callback);

        ByteBuffer jpeg = ByteBuffer.allocate(1000);
        controller.onCompressed(jpeg);
        // The upload is scheduled more than 4 and at most 5 seconds out.
        assertTrue(uploadDelays.get(0) > 4000 && uploadDelays.get(0) <= 5000);
        controller.onImage(jpeg);
        // onImage puts the very same buffer on the bus, uncopied.
        assertSame(jpeg, events.get(events.size() - 1));
        controller.onTimeout();
        // The timeout moves the pager on to the next photo.
        assertEquals("next", pager.get(0));

        controller.stopSlideShow();
        assertEquals("stop", events.get(events.size() - 1));
        controller.onCompressed(jpeg);
        // Once the show is stopped, a late compressed image schedules no further upload.
        assertEquals(1, uploadDelays.size());
    }

    @Test
    public void aPhotoShownOnTheTvBeforeAnyUploadMovesTheSlideShowOn() {
        bus.register(controller);
        bus.register(this);
        bus.post(new StartSlideShowEvent());
        // With the show running and nothing uploaded yet, a photo shown locally still advances the
        // pager.
        bus.post(new ShowPhotoLocallyEvent());
        assertEquals("next", pager.get(0));
    }
}

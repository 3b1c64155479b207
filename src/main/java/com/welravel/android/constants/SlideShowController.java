/*
 * Coordinates photo display and the timed slide show over the bus. Each photo to show is posted as
 * a PhotoLoadEvent. While browsing, page changes pass through a debounced scheduler that calls
 * back onValue. While a slide show runs, the next photo is requested with this object as
 * compression listener, and onCompressed schedules the uploader with a delay shortened by load
 * time and expected upload time. The uploader's onTimeout, or a ShowPhotoLocallyEvent, then
 * advances the navigator and posts a PositionEvent. Rotations are stored per photo index in the
 * shared sparse array, and the producer hands the last load event to new subscribers.
 */
package com.welravel.android.constants;

import android.net.Uri;
import android.util.SparseIntArray;

import com.welravel.android.app.BaseEventBusUser;
import com.welravel.android.events.ByteBufferEvent;
import com.welravel.android.events.ErrorEvent;
import com.welravel.android.events.PhotoFileErrorEvent;
import com.welravel.android.events.PhotoLoadEvent;
import com.welravel.android.events.PositionEvent;
import com.welravel.android.events.RotatePhotoEvent;
import com.welravel.android.events.ShowPhotoLocallyEvent;
import com.welravel.android.events.StartSlideShowEvent;
import com.welravel.android.events.StopSlideShowEvent;
import com.welravel.android.events.UploadStateEvent;
import com.welravel.android.imaging.DebouncedScheduler;
import com.welravel.android.imaging.ImageScheduler;
import com.welravel.android.imaging.JpegCompressor;
import com.squareup.otto.Bus;
import com.squareup.otto.Produce;
import com.squareup.otto.Subscribe;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class SlideShowController extends BaseEventBusUser implements ImageScheduler.ImageCallback,
        JpegCompressor.CompressionListener, DebouncedScheduler.IntCallback {
    /**
     * Initial value of lastEvent, so the producer has an event to return before any photo has been
     * loaded.
     */
    public static final PhotoLoadEvent IGNORE_EVENT = new PhotoLoadEvent(Uri.parse("ignore"), 0);
    /**
     * Angle of the current photo, stepped by 90 in rotatePhotoEvent and read from the rotations
     * array in showPhoto.
     */
    private int rotation;
    /**
     * A photo index, not a pager position, because showPhoto reduces the position modulo the list
     * size.
     */
    private int currentIndex;
    private boolean slideShowRunning;
    private PhotoLoadEvent lastEvent = SlideShowController.IGNORE_EVENT;
    /**
     * Wall-clock times set by onPhotoUploadProgressChanged when an upload finishes or starts.
     */
    private long uploadFinishTime = 0L;
    private long uploadStartTime = 0L;
    /**
     * Mean of the entries in uploadTimes. It is 0 until the first entry is recorded, and
     * onCompressed treats 0 as having no estimate.
     */
    private long averageUploadTime = 0L;
    /**
     * limit() of the last compressed buffer; showPhotoLocally and onCompressed both read it.
     */
    private int photoSize = 0;
    /**
     * Set when the next photo is requested, so that onCompressed can subtract the time spent
     * loading from the delay.
     */
    private long displayStartTime = 0L;
    private DebouncedScheduler photoLoader;
    private ImageScheduler uploader;
    private final SlideShowNavigator navigator;
    private ArrayList<Uri> photoUris;
    private final SparseIntArray rotations;
    private ArrayList<Long> uploadTimes;

    public SlideShowController(Bus bus, SlideShowNavigator slideShowNavigator, ArrayList<Uri>
            photoUris, DebouncedScheduler photoLoader, ImageScheduler uploader,
            SparseIntArray rotations) {
        super(bus);
        this.photoLoader  = photoLoader;
        this.uploader     = uploader;
        this.navigator    = slideShowNavigator;
        this.photoUris    = photoUris;
        this.rotations    = rotations;
        this.uploadTimes = new ArrayList<>();
    }

    /**
     * With force, the current photo is posted at once using the rotation already held. Otherwise
     * the stored rotation is read first, and then either a debounced load is scheduled or, during
     * a slide show, the next photo is requested. With 4 photos, pager position 9 becomes index 1.
     */
    public void showPhoto(int index, boolean force) {
        currentIndex = index % photoUris.size();
        if (force) {
            loadUri(photoUris.get(currentIndex));
        } else {
            rotation = getRotation(currentIndex);
            if (!slideShowRunning) {
                photoLoader.schedule(currentIndex, this);
            } else {
                loadNextPhoto();
            }
        }
    }

    public void stopSlideShow() {
        // Acts only while running. The posted event reaches stopSlideShowEvent here and
        // PlaybackPresenter, which clear the flag and show the paused state.
        if (slideShowRunning) {
            uploader.cancel();
            eventBus.post(new StopSlideShowEvent());
        }
    }

    @Override
    public void onImage(ByteBuffer data) {
        // Forwards image bytes handed over by the uploader onto the bus.
        eventBus.post(new ByteBufferEvent(data));
    }

    @Override
    public void onTimeout() {
        // Called by the uploader when its scheduled delay runs out; advances the pager by one
        // page.
        navigator.showNextPhoto();
        eventBus.post(new PositionEvent(currentIndex + 1)); // Converting index 0 to photoNumber 1 etc
    }

    @Override
    public void onValue(int value) {
        // value is the index that showPhoto scheduled, already reduced modulo the list size, so it
        // can index photoUris directly.
        int position = value;

        loadUri(photoUris.get(position));
        eventBus.post(new PositionEvent(currentIndex + 1)); // Converting index 0 to photoNumber 1 etc
    }

    @Subscribe
    public void rotatePhotoEvent(RotatePhotoEvent event) {
        // Cycles the angle through 0, 90, 180 and 270, then back to 0.
        if (rotation == 270) {
            rotation = 0;
        } else {
            rotation += 90;
        }

        // Only store the rotation and reload the photo if the current page accepted it
        if (navigator.rotatePhoto(rotation)) {
            // Stored per photo index, so any later page for this photo starts at the same angle.
            rotations.put(currentIndex, rotation);
            loadUri(photoUris.get(currentIndex));
        }
    }

    @Subscribe
    public void startSlideShowEvent(StartSlideShowEvent event) {
        // The flag is set first so that showPhoto and onCompressed take the slide-show path from
        // here on.
        slideShowRunning = true;
        loadNextPhoto();
    }

    @Subscribe
    public void stopSlideShowEvent(StopSlideShowEvent event) {
        slideShowRunning = false;
        uploader.cancel();
    }


    /** Records the time at which the current upload started or finished. */
    @Subscribe
    public void onPhotoUploadProgressChanged(UploadStateEvent event) {
        // A null event is ignored and leaves both times unchanged.
        if (event != null) {
            if (event.uploading) {
                uploadStartTime = System.currentTimeMillis();
            } else {
                uploadFinishTime = System.currentTimeMillis();
            }
        }
    }

    @Subscribe
    public void showPhotoLocally(ShowPhotoLocallyEvent event) {
        // Keep a running average over the last three uploads, then move on to the next photo
        if (slideShowRunning) {
            // Runs only when an upload started after the last finish. Example: photoSize 200000
            // and a difference of 5000 give an entry of 40; entries 30, 40 and 50 average to 40.
            if (System.currentTimeMillis() > uploadFinishTime && uploadStartTime > uploadFinishTime) {
                // Start minus finish, so a start after the finish gives a positive time; equal
                // times are skipped by the condition above.
                int uploadTime = (int) (uploadStartTime - uploadFinishTime);
                long uploadTimePerByte = photoSize / uploadTime;
                uploadTimes.add(uploadTimePerByte);
                // Keeps at most three entries by dropping the oldest one.
                if (uploadTimes.size() > 3) {
                    uploadTimes.remove(0);
                }
                long runningTotal = 0;
                for (int i = uploadTimes.size() - 1; i >= 0; i--) {
                    runningTotal += uploadTimes.get(i);
                }
                averageUploadTime = runningTotal / uploadTimes.size();
            }
            // The pager advances even when no timing was recorded.
            navigator.showNextPhoto();
            eventBus.post(new PositionEvent(currentIndex + 1)); // Converting index 0 to photoNumber 1 etc
        }
    }

    @Subscribe
    public void photosAppFileError(PhotoFileErrorEvent event) {
        // A photo file error during a slide show stops it; outside a slide show it is ignored.
        if (slideShowRunning) {
            stopSlideShow();
        }
    }

    private void loadUri(Uri photoUri) {
        // The event has no compression listener, so no slide-show timing follows it. It is also
        // remembered for the producer.
        lastEvent = new PhotoLoadEvent(photoUri, rotation);
        eventBus.post(lastEvent);
    }

    @Produce
    public PhotoLoadEvent getLastEvent() {
        return lastEvent;
    }

    private int getRotation(int index) {
        // An index with no stored entry reads as 0.
        return rotations.get(index);
    }

    private int nextIndex() {
        // Wraps from the last photo back to 0; with 5 photos, index 4 gives 0.
        return ((currentIndex + 1) % photoUris.size());
    }

    private void loadNextPhoto() {
        displayStartTime = System.currentTimeMillis();
        // Passes this object as listener so that compression reports back through onCompressed or
        // onFailed. currentIndex is not advanced here; it changes when the pager reports the new
        // page.
        lastEvent = new PhotoLoadEvent(photoUris.get(nextIndex()), getRotation(nextIndex()), this);
        eventBus.post(lastEvent);
    }

    @Override
    public void onCompressed(ByteBuffer data) {
        // Ignored once the slide show has stopped.
        if (slideShowRunning) {
            photoSize = data.limit();

            long loadTime = System.currentTimeMillis() - displayStartTime;
            long sizeInK = photoSize;
            long expectedUploadTime = 0;

            if (averageUploadTime != 0) {
                // Size divided by the average entry; photoSize 200000 and an average of 40 give
                // 5000.
                expectedUploadTime = sizeInK / averageUploadTime;
            }
            // The delay is 5000 minus the time since loadNextPhoto minus the expected upload time.
            // For example, 1200 spent loading and 800 expected leave 3000; a long load drives the
            // value below zero.
            uploader.schedule((int) (5000 - loadTime - expectedUploadTime), data, this);
        }
    }

    @Override
    public void onFailed() {
        // Outside a slide show the failure is posted as an ErrorEvent. During one, the uploader is
        // asked only for a timeout instead of an upload.
        if (!slideShowRunning) {
            eventBus.post(new ErrorEvent("Error compressing photo"));
        } else {
            uploader.scheduleTimeout(this);
        }
    }

}

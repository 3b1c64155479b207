/*
 * Bus event saying whether an upload is running; SlideShowController timestamps each change.
 */
package com.welravel.android.events;

public final class UploadStateEvent {
    public boolean uploading;

    public UploadStateEvent() {
        // The no-argument form reports an upload that is not running.
        this(false);
    }

    public UploadStateEvent(boolean uploading) {
        this.uploading = uploading;
    }
}

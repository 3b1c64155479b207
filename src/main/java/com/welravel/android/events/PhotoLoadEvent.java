/*
 * Bus event asking for a photo to be loaded. It carries an integer that SlideShowController fills
 * with its rotation angle, plus an optional compression listener that is set only when the slide
 * show requests the next photo.
 */
package com.welravel.android.events;

import android.net.Uri;

import com.welravel.android.imaging.JpegCompressor;

public final class PhotoLoadEvent {
    public final Uri                     uri;
    public       JpegCompressor.CompressionListener callback;
    /**
     * SlideShowController passes its rotation angle here.
     */
    public int position;

    public PhotoLoadEvent(Uri uri, int position) {
        this(uri, position, null);
    }

    public PhotoLoadEvent(Uri uri, int position, JpegCompressor.CompressionListener callback) {
        this.uri      = uri;
        this.position = position;
        this.callback = callback;
    }

    @Override
    public boolean equals(Object o) {
        // callback is left out of equals and hashCode, so loads of the same Uri and value compare
        // equal whether or not they carry a listener.
        boolean ret = true;

        if (this != o) {
            if ((o == null) || (getClass() != o.getClass())) {
                ret = false;
            } else {
                PhotoLoadEvent that = (PhotoLoadEvent) o;
                if (position != that.position) {
                    ret = false;
                } else if (!uri.equals(that.uri)) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    @Override
    public int hashCode() {
        int ret = uri.hashCode();

        ret = 31 * ret + position;
        return ret;
    }
}

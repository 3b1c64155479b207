/*
 * Bus event pairing a title with a list of photo Uris, compared by both fields.
 */
package com.welravel.android.events;

import android.net.Uri;

import java.util.ArrayList;

public final class PhotoSetEvent {
    public final String           title;
    public ArrayList<Uri> photoUris;

    public PhotoSetEvent(String title, ArrayList<Uri> photoUris) {
        this.title     = title;
        this.photoUris = photoUris;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = true;

        if (this != o) {
            if ((o == null) || (getClass() != o.getClass())) {
                ret = false;
            } else {
                PhotoSetEvent that = (PhotoSetEvent) o;
                // A null title or list throws NullPointerException here and in hashCode.
                if (!title.equals(that.title)) {
                    ret = false;
                } else if (!photoUris.equals(that.photoUris)) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    @Override
    public int hashCode() {
        // Combines the title and list hashes with the usual multiplier of 31.
        int ret = title.hashCode();
        ret = 31 * ret + photoUris.hashCode();
        return ret;
    }
}

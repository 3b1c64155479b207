/*
 * Bus event carrying a title, a list of photo Uris and a start position, compared by all three
 * values.
 */
package com.welravel.android.events;

import android.net.Uri;

import java.util.ArrayList;

public final class PhotoListEvent {
    public  String           title;
    public ArrayList<Uri> uris;
    public int startPosition;

    public PhotoListEvent(String title, ArrayList<Uri> uris, int startPosition) {
        this.title         = title;
        this.uris          = uris;
        this.startPosition = startPosition;
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = true;

        if (this != o) {
            if ((o == null) || (getClass() != o.getClass())) {
                ret = false;
            } else {
                PhotoListEvent that = (PhotoListEvent) o;
                if (startPosition != that.startPosition) {
                    ret = false;
                } else if (!title.equals(that.title)) {
                    ret = false;
                } else if (!uris.equals(that.uris)) {
                    ret = false;
                }
            }
        }

        return ret;
    }

    @Override
    public int hashCode() {
        // Uses the usual 31-multiplier hash over the same three fields that equals compares, so
        // equal events hash alike.
        int ret = title.hashCode();

        ret = 31 * ret + uris.hashCode();
        ret = 31 * ret + startPosition;
        return ret;
    }
}

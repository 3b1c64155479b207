/*
 * Fields start at non-null defaults: an empty Uri, empty strings, and offset -1.
 */
package com.welravel.uma.app.events;

import android.net.Uri;

public final class MediaInfo {

    public Uri uri = Uri.EMPTY;
    public int offset = -1;
    public String name = "";
    public String description = "";
}

/*
 * Source of photo albums, each name mapped to its image URIs.
 */
package com.welravel.android.app;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface AlbumProvider {

    LinkedHashMap<String, ArrayList<Uri>> getAlbums();
}

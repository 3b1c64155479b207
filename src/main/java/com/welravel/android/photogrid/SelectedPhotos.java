/*
 * Records selected photo URIs in the order first selected, each mapped to its album; putting a URI
 * again keeps its place but updates the album.
 */
package com.welravel.android.photogrid;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class SelectedPhotos {

  final LinkedHashMap<Uri, String> albumNames = new LinkedHashMap<>();

  public final void putPhoto(String albumName, Uri uri) {
    albumNames.put(uri, albumName);
  }

  public final ArrayList<Uri> getPhotos() {
    return new ArrayList<>(albumNames.keySet());
  }

  public final boolean containsPhoto(Uri uri) {
    return albumNames.containsKey(uri);
  }
}

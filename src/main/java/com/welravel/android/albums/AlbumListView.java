/*
 * Displays either albums, each a string key mapped to its photo URIs, or an empty state.
 */
package com.welravel.android.albums;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface AlbumListView {

  void showAlbums(LinkedHashMap<String, ArrayList<Uri>> albums);

  void showEmpty();
}

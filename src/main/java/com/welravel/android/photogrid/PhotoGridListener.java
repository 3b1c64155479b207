/*
 * Callbacks through which the selection controller replaces the grid's photos or clears its ticks.
 */
package com.welravel.android.photogrid;

import android.net.Uri;

import java.util.ArrayList;

public interface PhotoGridListener {

  void clearSelection();

  void setPhotos(ArrayList<Uri> uris);
}

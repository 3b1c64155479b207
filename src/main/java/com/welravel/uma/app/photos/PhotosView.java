/*
 * Display operations PhotosPresenter drives: album list or empty state, photo count, album title,
 * selection buttons and show-on-TV enablement.
 */
package com.welravel.uma.app.photos;

import android.net.Uri;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public interface PhotosView
{
    void showNoPhotos();

    void showPhotos(LinkedHashMap<String, ArrayList<Uri>> albums);

    void setNumberOfPhotosText(String text);

    void setSelectionMode(boolean enabled);

    void setAlbumName(String title);

    void setShowOnTvEnabled(boolean enabled);


}

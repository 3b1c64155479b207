/*
 * A clickable leaf menu entry pairing an album title with its photo URIs. The no-argument form
 * gives an empty title and list.
 */
package com.welravel.uma.app.photos;

import android.net.Uri;

import com.welravel.uma.app.navigation.NavMenuItem;

import java.util.ArrayList;

public final class PhotoAlbumItem implements NavMenuItem {

    /**
     * Package-visible so PhotosScreen.openAlbum can put this list straight into the restore
     * bundle.
     */
    ArrayList<Uri> photos;
    private String title;

    public PhotoAlbumItem(String title, ArrayList<Uri> photos) {
        this.photos = photos;
        this.title = title;
    }

    public PhotoAlbumItem() {
        photos = new ArrayList<>();
        title = "";
    }

    @Override
    public String getMenuItemTitle() {
        return title;
    }

    @Override
    public boolean isLeafMenuItem() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }
}

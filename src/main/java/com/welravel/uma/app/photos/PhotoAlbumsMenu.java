package com.welravel.uma.app.photos;

import android.net.Uri;

import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavMenuItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Navmenu item model representing a list of Photo Albums. Each item will be an album and the selection will return
 * the photos in that album.
 */
public final class PhotoAlbumsMenu extends NavMenu {

    public PhotoAlbumsMenu(LinkedHashMap<String, ArrayList<Uri>> myLists, String albumName) {
        title = albumName;

        items = new ArrayList<>();
        // A null map gives an empty menu rather than failing, keeping album iteration order.
        if (myLists != null) {
            for (Map.Entry<String, ArrayList<Uri>> listDetails : myLists.entrySet()) {
                items.add(new PhotoAlbumItem(listDetails.getKey(), listDetails.getValue()));
            }
        }
    }

    @Override
    public List<NavMenuItem> getItems() {
        return items;
    }

    @Override
    public int getCurrentIndex() {
        // The current index is always 0.
        return 0;
    }

    public PhotoAlbumItem getItem(int index) {
        // An empty menu returns a blank album for any index, so openAlbum always gets an item; a
        // non-empty menu still needs a valid index.
        return items.isEmpty() ? new PhotoAlbumItem() : (PhotoAlbumItem) items.get(index);
    }

    @Override
    public DisplayStyle getDisplayStyle() {
        return DisplayStyle.ONLY_TITLE;
    }
}

/*
 * getItems returns the stored list itself, which stays null until something assigns items.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.ethan.api.pvr.PvrItem;

import java.util.List;

public final class PvrItemsHolder {

    protected List<PvrItem> items;

    public final List<PvrItem> getItems() {
        return items;
    }
}

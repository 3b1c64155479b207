/*
 * A result whose loaded flag is always true, holding its own copy of the SubGenre list it was
 * given.
 */
package com.welravel.uma.app.listing;

import com.welravel.uma.app.genre.SubGenre;

import java.util.ArrayList;
import java.util.List;

public final class LoadedItemResult implements ItemResult {

    private final List<SubGenre> items = new ArrayList<>();
    private final boolean loaded;

    /**
     * list must be non-null, since addAll throws NullPointerException on null.
     */
    public LoadedItemResult(final List<SubGenre> list) {
        this.loaded = true;
        items.addAll(list);
    }

    /**
     * Gives a loaded result with no items.
     */
    public static ItemResult empty() {
        return new LoadedItemResult(new ArrayList<SubGenre>());
    }

    @Override
    public final boolean isLoaded() {
        return loaded;
    }

    @Override
    public final List<SubGenre> getItems() {
        // Returns the internal list, so changes a caller makes to it alter this result.
        return items;
    }
}

/*
 * Contract for a SubGenre list result that reports whether it has loaded.
 */
package com.welravel.uma.app.listing;

import com.welravel.uma.app.genre.SubGenre;

import java.util.List;

public interface ItemResult {

    boolean isLoaded();

    List<SubGenre> getItems();
}

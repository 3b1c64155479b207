/*
 * Primes the genre manager with the app's genre data, then looks up the single genre with the
 * given id; the menu items stay empty.
 */
package com.welravel.uma.app.tvguide;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.navigation.NavMenu;

import java.util.ArrayList;

/**
 * Implementation for the TvGuide navigation menu
 *
 */

public final class TvGuideGenreNavigation extends NavMenu {

    ServiceGenre genre;

    public TvGuideGenreNavigation(int genreId,
                                  AppFeatures appFeatures, GenreManager genreProvider) {
        genreProvider.initialise(appFeatures.getGenreData());
        this.genre = genreProvider.getServiceGenreById(genreId);
        // items is given a new empty list, so the menu starts with no entries.
        items = new ArrayList<>();
    }
}

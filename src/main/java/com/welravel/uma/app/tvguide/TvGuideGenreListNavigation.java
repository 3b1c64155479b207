/*
 * Builds the TV guide genre menu from the service genres of a GenreManager primed with the app's
 * genre data. getCurrentIndex reads the saved genre id from preferences and resolves it to a
 * genre, falling back to the first genre. It then returns that genre's position in the menu,
 * matched by title.
 */
package com.welravel.uma.app.tvguide;

import android.content.Context;

import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.genre.GenreManager;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.app.navigation.NavMenuItem;
import com.welravel.uma.utils.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementation for the TvGuide navigation menu
 *
 */

public final class TvGuideGenreListNavigation extends NavMenu<NavMenuItem> {

    List<ServiceGenre> genres;
    Context context;
    private GenreManager genreProvider;

    public TvGuideGenreListNavigation(Context context, AppFeatures appFeatures,
                                      String title, GenreManager genreProvider) {
        this.context = context;
        this.genres = new ArrayList<>();
        this.title = title;
        // With no context the manager is never kept and the list stays empty, and getCurrentIndex
        // then returns -1.
        if (context != null) {
            this.genreProvider = genreProvider;
            // The manager must be initialised with the genre data before any genre is read from
            // it.
            this.genreProvider.initialise(appFeatures.getGenreData());
            List<ServiceGenre> all = this.genreProvider.getAllServiceGenres();
            if (all != null) {
                // Each genre is added to items in list order, so an index into genres is also the
                // menu position.
                this.genres = all;
                for (ServiceGenre genre : genres) {
                    items.add(genre);
                }
            }
        }
    }

    @Override
    public final int getCurrentIndex() {
        GenreManager serviceGenreProvider = genreProvider;
        if (serviceGenreProvider == null) {
            return -1;
        }
        int genreId = context != null ? PreferenceStore.getInstance().getInt(context, "selected_genre_id2") : 0;

        // An id with no matching genre, such as a value never saved, selects the first available
        // genre.
        ServiceGenre defaultSelected = serviceGenreProvider.getServiceGenreById(genreId);
        if (defaultSelected == null) {
            List<ServiceGenre> allGenres = serviceGenreProvider.getAllServiceGenres();
            if (allGenres != null && !allGenres.isEmpty()) {
                //set default selected to first item
                defaultSelected = allGenres.get(0);
            }
        }
        int index = 0;
        if (genres != null) {
            for (ServiceGenre menuItem : genres) {
                // Titles are compared ignoring case, so "Movies" matches "MOVIES", and the first
                // match wins.
                if (defaultSelected.getMenuItemTitle().equalsIgnoreCase(menuItem.getMenuItemTitle())) {
                    return index;
                }
                index++;
            }
        }
        // -1 means no menu entry has the selected title.
        return -1;
    }
}

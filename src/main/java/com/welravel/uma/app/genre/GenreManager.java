package com.welravel.uma.app.genre;

import android.annotation.SuppressLint;

import com.welravel.uma.app.configuration.model.GenresConfiguration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Manages {@link ServiceGenre}s for the application. Hides service genres which are marked as hidden.
 */
public final class GenreManager {

    /**
     * Map of Service Genre->Xsi Service Genre
     */
    public Map<Integer, Integer> serviceGenreIdByGenreId;

    /**
     * Map of Xsi Service Genre->Service Genre
     */
    public Map<Integer, Integer> genreIdByServiceGenreId;

    /**
     * The genre names
     */
    public List<String> genreNames;

    /**
     * The available list of all Genres
     */
    public List<Genre> genres;

    /**
     * The service genre names
     */
    public List<String> serviceGenreNames;

    /**
     * The available list of all Service Genres (i.e nodes)
     */
    public List<ServiceGenre> serviceGenres;

    /**
     * Must be set before initialise is called; initialise reads its serviceGenres list and fails
     * with a NullPointerException if it is null.
     */
    public GenresConfiguration configuration;

    /**
     * Every public query and initialise itself throw until this is true, so callers must set it
     * before calling initialise.
     */
    public boolean initialised;

    /**
     * Stays null until initialise runs; the copy and remove helpers tolerate null for that reason.
     */
    private List<ServiceGenre> allServiceGenres;

    /**
     * Returns the list of {@link ServiceGenre}
     *
     * @return list of service genres
     */
    public final List<ServiceGenre> getServiceGenres() {
        checkInitialised();
        return serviceGenres;
    }

    /**
     * Copies the configured service genres, builds the lookup maps and removes the hidden ones
     *
     * @param masterServiceNodeAvailableOnNetwork the hidden flag applied to the master service node
     */
    public final void initialise(boolean masterServiceNodeAvailableOnNetwork) {
        // The guard also runs here, so initialise throws unless the flag was already set to true.
        checkInitialised();

        // A copy is taken so that removing hidden entries later never changes the configuration's
        // own list.
        allServiceGenres = new ArrayList<>(configuration.serviceGenres);
        // Maps are built before hidden entries are removed, so hidden genres still have lookup
        // entries.
        buildLookupMaps();

        // Hiding must follow the map build and precede removeHidden, otherwise genre 99 would be
        // kept or dropped using its old flag.
        applyHiddenFlag(masterServiceNodeAvailableOnNetwork);
        removeHidden();
    }

    /**
     * Sets hidden on the first entry with service genre 99 only; a null serviceGenre on any
     * earlier entry throws when it is unboxed.
     */
    private void applyHiddenFlag(boolean masterServiceNodeAvailableOnNetwork) {
        for (final ServiceGenre genre : allServiceGenres) {
            // Service genre 99 is the only one the flag applies to
            if (genre.serviceGenre.intValue() == 99) {
                genre.hidden = masterServiceNodeAvailableOnNetwork;
                break;
            }
        }
    }

    /**
     * Builds the lookup maps when they have not been built yet.
     */
    public final void ensureMappingsLoaded() {
        if (serviceGenreIdByGenreId == null) {
            buildLookupMaps();
        }
    }

    @SuppressLint("UseSparseArrays")
    private void buildLookupMaps() {
        serviceGenreIdByGenreId = new HashMap<>();
        genreIdByServiceGenreId = new HashMap<>();

        // On duplicate ids the later entry wins in each map, so the two maps can stop being exact
        // inverses.
        for (final ServiceGenre serviceGenre : copyServiceGenres()) {
            final Integer genreId = serviceGenre.serviceGenre;
            final Integer serviceGenreId = serviceGenre.xsiServiceGenre;

            serviceGenreIdByGenreId.put(genreId, serviceGenreId);
            genreIdByServiceGenreId.put(serviceGenreId, genreId);
        }
    }

    private void removeHidden() {
        final List<ServiceGenre> hiddenNodes = new ArrayList<>();

        // Iterates over a copy so that the loop over the list never sees its own removals.
        for (final ServiceGenre genres : copyServiceGenres()) {
            if (genres.hidden) {
                hiddenNodes.add(genres);
            }
        }

        for (final ServiceGenre node : hiddenNodes) {
            if (allServiceGenres != null) {
                // remove uses ServiceGenre.equals, which is not overridden, so this removes by
                // identity.
                allServiceGenres.remove(node);
            }
        }
    }

    private List<ServiceGenre> copyServiceGenres() {
        final List<ServiceGenre> output = new ArrayList<>();
        if (allServiceGenres != null) {
            output.addAll(allServiceGenres);
        }
        return output;
    }

    /**
     * Gets the Service Genre title for the given serviceGenre
     *
     * @param serviceGenre The service Genre
     * @return the title
     */
    public final String getServiceGenreTitle(int serviceGenre) {
        checkInitialised();
        String result = null;

        // Searches only the visible genres, so hidden ones give null; a null xsiServiceGenre
        // throws on unboxing.
        final List<ServiceGenre> navigationMenu = copyServiceGenres();

        for (final ServiceGenre navigationMenuItem : navigationMenu) {
            final int id = navigationMenuItem.xsiServiceGenre.intValue();
            if (id == serviceGenre) {
                result = navigationMenuItem.getMenuItemTitle();
                break;
            }
        }

        return result;
    }

    /**
     * Gets a {@link ServiceGenre} by its id
     *
     * @param serviceId The id
     * @return {@link ServiceGenre} if its found, {@code null} otherwise
     */
    public final ServiceGenre getServiceGenreById(int serviceId) {
        checkInitialised();

        // Matches on serviceId, not on the genre codes; the first match wins and null means not
        // found.
        final List<ServiceGenre> serviceGenres = getAllServiceGenres();
        if (serviceGenres != null) {
            for (final ServiceGenre serviceGenre : serviceGenres) {
                if (serviceGenre.serviceId == serviceId) {
                    return serviceGenre;
                }
            }
        }
        return null;
    }

    /**
     * Gets all available {@link ServiceGenre}
     *
     * @return {@link List<ServiceGenre>}
     */
    public final List<ServiceGenre> getAllServiceGenres() {
        checkInitialised();
        return allServiceGenres;
    }

    /**
     * Converts a {@link List<ServiceGenre>} to a list of xsi service genre ids as Strings
     *
     * @param serviceGenres the service genres
     * @return the service genre ids as Strings
     */
    public static List<String> toServiceGenreIds(List<ServiceGenre> serviceGenres) {
        final List<String> result = new ArrayList<>();
        if (serviceGenres != null) {
            for (ServiceGenre serviceGenre : serviceGenres) {
                // Throws if any element has a null xsiServiceGenre; a null list gives an empty
                // result.
                result.add(String.valueOf(serviceGenre.xsiServiceGenre.intValue()));
            }
        }
        return result;
    }

    public final void checkInitialised() {
        if (!initialised) {
            throw new IllegalStateException("GenreManager has not been initialised");
        }
    }
}

/*
 * Groups genre lists that Gson reads from configuration JSON, each typed with a genre model class
 * so Gson builds the list elements by reflection. A missing key leaves its list null rather than
 * empty.
 */
package com.welravel.uma.app.configuration.model;

import com.welravel.uma.app.genre.Genre;
import com.welravel.uma.app.genre.ServiceGenre;
import com.welravel.uma.app.genre.SubGenre;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("unused")
public final class GenresConfiguration {
    @SerializedName("serviceGenres")
    public List<ServiceGenre> serviceGenres;

    /**
     * The key "homeOnNow" fills homeOnNowGenres; only the Java name carries the word Genres.
     */
    @SerializedName("homeOnNow")
    public List<ServiceGenre> homeOnNowGenres;

    @SerializedName("adultGenres")
    public List<SubGenre> adultGenres;

    @SerializedName("eventGenres")
    public List<Genre> eventGenres;

    @SerializedName("genresNotAllowedForRecommendations")
    public List<ServiceGenre> genresNotAllowedForRecommendations;

    @SerializedName("genresAllowedForContinueWatching")
    public List<ServiceGenre> genresAllowedForContinueWatching;
}

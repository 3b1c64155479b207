/*
 * Extends the base genre with an extended service genre code and a sub-genre description, which
 * Gson fills from the esg and subGenreDescription keys.
 */
package com.welravel.uma.app.genre;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Represents a sub-genre.
 */
public final class SubGenre extends Genre {

    /**
     * The extended service genre code
     */
    @SerializedName("esg")
    public int extendedServiceGenre;

    /**
     * The sub-genre description
     */
    @SerializedName(value = "subGenreDescription")
    private String subGenreDescription;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Locale.US keeps the %d digits in ASCII whatever the device locale.
        return String.format(Locale.US, "eg: %d esg: %d %s %s", genreId, extendedServiceGenre, genreDescription,
                subGenreDescription);
    }

}

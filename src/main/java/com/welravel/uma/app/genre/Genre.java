package com.welravel.uma.app.genre;

import com.google.gson.annotations.SerializedName;

import java.util.Locale;

/**
 * Plain genre as deserialised by Gson from the "eg" and "genreDescription" keys; both fields stay
 * at their defaults (0 and null) when the keys are absent.
 */
public class Genre {

    /**
     * The Genre Id
     */
    @SerializedName("eg")
    protected int genreId;

    /**
     * The genre description
     */
    @SerializedName("genreDescription")
    protected String genreDescription;

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        // Locale.US keeps the %d output in ASCII digits whatever the device locale is.
        return String.format(Locale.US, "eg: %d %s", genreId, genreDescription);
    }

    /**
     * Returns the genre ID
     *
     * @return the genre ID
     */
    public final int getGenreId() {
        return genreId;
    }

    /**
     * Returns the genre description
     *
     * @return the genre description
     */
    public final String getGenreDescription() {
        return genreDescription;
    }
}

/*
 * Holds one content item's details as read from JSON by Gson, with value equality: two instances
 * are equal when all six fields match, null matching only null.
 */
package com.welravel.uma.app.settings.recentlywatched.details;

import com.google.gson.annotations.SerializedName;

import java.util.Arrays;

public class ContentDetails {
    /**
     * The JSON keys for title and rating are "t" and "r"; summary has no annotation, so Gson reads
     * it from the key "summary".
     */
    @SerializedName("t")
    public String title;
    @SerializedName("episodetitle")
    public String episodeTitle;
    @SerializedName("seasonnumber")
    public Integer seasonNumber;
    @SerializedName("episodenumber")
    public Integer episodeNumber;
    @SerializedName("r")
    public String rating;
    public String summary;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ContentDetails details = (ContentDetails) o;

        if (title != null ? !title.equals(details.title) : details.title != null) return false;
        if (episodeTitle != null ? !episodeTitle.equals(details.episodeTitle) : details.episodeTitle != null)
            return false;
        if (seasonNumber != null ? !seasonNumber.equals(details.seasonNumber) : details.seasonNumber != null)
            return false;
        if (episodeNumber != null ? !episodeNumber.equals(details.episodeNumber) : details.episodeNumber != null)
            return false;
        if (rating != null ? !rating.equals(details.rating) : details.rating != null) return false;
        return summary != null ? summary.equals(details.summary) : details.summary == null;
    }

    @Override
    public int hashCode() {
        // Arrays.hashCode mixes the same six fields that equals compares, with null ones counting
        // as 0, so equal objects hash alike.
        return Arrays.hashCode(new Object[]{title, episodeTitle, seasonNumber, episodeNumber, rating, summary});
    }
}

/*
 * GSON target pairing a WaysToWatchProgramme with its last-played entry; either one is null when
 * its key is missing from the JSON.
 */
package com.welravel.uma.app.bookmark.repository.remote.dto;

import com.welravel.uma.ethan.api.waystowatch.WaysToWatchProgramme;
import com.google.gson.annotations.SerializedName;

/**
 * Not final, unlike the other DTOs, so it can be subclassed.
 */
public class BookmarkMetadataDto {

    @SerializedName("programme")
    public WaysToWatchProgramme programme;

    @SerializedName("bookmark")
    public BookmarkLastPlayedInfoDto bookmark;

    @Override
    public String toString() {
        return "BookmarkMetadataDto{"
                + "mWaysToWatchProgramme=" + programme
                + ", mBookmarkLastPlayedInfoDto=" + bookmark + '}';
    }
}

package com.sky.sps.api.bookmark;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The {@code BookmarkList} class represents the bookmarks for a users profile.
 */
public final class BookmarkList {

    /**
     * The timestamp of the most recent bookmark to have been written.
     */
    @SerializedName("lastWritten")
    public Long lastWritten;

    /**
     * The list of bookmarks.
     */
    @SerializedName("bookmarks")
    public List<Bookmark> bookmarks;
}

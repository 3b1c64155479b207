package com.sky.sps.api.bookmark;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * The {@code Bookmark} class represents a bookmark for a piece of content.
 */
public final class Bookmark {

    /**
     * Bookmark position.
     */
    @SerializedName("streamPosition")
    public Integer streamPosition;

    /**
     * Metadata about the bookmark.
     */
    @SerializedName("metadata")
    public BookmarkMetadata metadata;

    /**
     * The date time of the bookmark.
     */
    @SerializedName("timestamp")
    public Date timestamp;

    /**
     * The content id.
     */
    @SerializedName("contentId")
    public String contentId;
}

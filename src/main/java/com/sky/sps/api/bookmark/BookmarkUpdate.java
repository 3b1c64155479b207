package com.sky.sps.api.bookmark;

import com.google.gson.annotations.SerializedName;

/**
 * The {@code BookmarkUpdate} class represents the data required to update a bookmark
 * position for a piece of content.
 */
public final class BookmarkUpdate {

    /**
     * The bookmark position.
     */
    @SerializedName("streamPosition")
    private Integer streamPosition;

    /**
     * Metadata about the bookmark
     */
    @SerializedName("metadata")
    private BookmarkMetadata metadata;

    /**
     * The timestamp of the update.
     */
    @SerializedName("timestamp")
    private String timestamp;

    /**
     * Constructs an instance of this class using the supplied {@code streamPosition}, {@code contentId}
     * and {@code timestamp}.
     *
     * @param streamPosition The position of the bookmark
     * @param contentId      The content uuid
     * @param timestamp      The timestamp of the update
     */
    public BookmarkUpdate(Integer streamPosition, String contentId, String timestamp) {
        // Boxed Integer, so a null position is allowed. With Gson's default settings a null is
        // left out of the JSON.
        this.streamPosition = streamPosition;
        // The content id is wrapped so that it is sent as metadata.uuid rather than at the top
        // level.
        this.metadata = new BookmarkMetadata(contentId);
        // The timestamp is passed through as a String, so its format is set by the caller.
        this.timestamp = timestamp;
    }
}

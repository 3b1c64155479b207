package com.sky.sps.api.bookmark;

import com.google.gson.annotations.SerializedName;

/**
 * The {@code BookmarkMetadata} class represents the minimal amount of metadata required to update
 * the bookmark position for a piece of content.
 */
public final class BookmarkMetadata {

    /**
     * The uuid of the content
     */
    @SerializedName("uuid")
    public String uuid;

    /**
     * Constructs an instance of this class using the supplied {@code contentId}.
     *
     * @param contentId The content uuid
     */
    public BookmarkMetadata(String contentId) {
        // The content id is serialised under the "uuid" key. A null id is stored as given.
        this.uuid = contentId;
    }
}

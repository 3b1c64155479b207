/*
 * GSON target for a bookmark list in which each element pairs a programme with its last-played
 * details.
 */
package com.welravel.uma.app.bookmark.repository.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class BookmarkMetadataContainerDto {
    @SerializedName("bookmarks")
    public List<BookmarkMetadataDto> bookmarks;

    /**
     * The tc count is private and appears only in toString.
     */
    @SerializedName("tc")
    private Integer totalCount;

    @Override
    public final String toString() {
        return "BookmarkMetadataContainerDTO{"
                + "mBookmarkMetadatas=" + bookmarks
                + ", mTc=" + totalCount + '}';
    }
}

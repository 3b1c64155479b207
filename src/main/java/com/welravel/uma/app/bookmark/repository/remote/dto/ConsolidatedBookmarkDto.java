/*
 * GSON target for a list of consolidated bookmark entries, each linking a content id and uuid to
 * its playable ids.
 */
package com.welravel.uma.app.bookmark.repository.remote.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ConsolidatedBookmarkDto {

    @SerializedName("bookmarks")
    public List<ConsolidatedBookmarkEntryDto> bookmarks;

    /**
     * Read from tc but private, so only toString exposes it.
     */
    @SerializedName("tc")
    private Integer numberOfBookmarks;

    @Override
    public final String toString() {
        return "ConsolidatedBookmarkDto{"
                + "mConsolidatedBookmarks=" + bookmarks
                + ", mNumberOfBookmarks=" + numberOfBookmarks + '}';
    }
}

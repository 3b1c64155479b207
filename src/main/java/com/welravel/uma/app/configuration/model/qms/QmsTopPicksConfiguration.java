/*
 * Gson-mapped top-picks section: the base URL and navigation identifier for the category video
 * feed, a default bookmark, and per-region bookmark overrides.
 */
package com.welravel.uma.app.configuration.model.qms;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class QmsTopPicksConfiguration {

    @SerializedName("catFeedVideoBaseUrl")
    public String catFeedVideoBaseUrl;

    @SerializedName("catFeedVideoNavIdentifier")
    public String catFeedVideoNavIdentifier;

    @SerializedName("defaultBookmark")
    public String defaultBookmark;

    /**
     * Each entry pairs a bouquet and sub-bouquet with a bookmark; the list is null when the key is
     * absent.
     */
    @SerializedName("bookmarkRegionOverrides")
    public List<BookmarkRegionOverride> bookmarkRegionOverrides;

    @Override
    public final String toString() {
        // The override list prints through its own toString, which uses the default Object text
        // for each BookmarkRegionOverride.
        return "QmsTopPicksConfiguration{" +
                "mCatFeedVideoBaseUrl='" + catFeedVideoBaseUrl + '\'' +
                ", mCatFeedVideoNavIdentifier='" + catFeedVideoNavIdentifier + '\'' +
                ", mDefaultBookmark='" + defaultBookmark + '\'' +
                ", mBookmarkRegionOverrides='" + bookmarkRegionOverrides + '\'' +
                '}';
    }
}

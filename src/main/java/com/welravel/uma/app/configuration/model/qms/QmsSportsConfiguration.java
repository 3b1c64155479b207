/*
 * Gson-mapped sports section that names a default featured bookmark and a list of per-region
 * overrides of it.
 */
package com.welravel.uma.app.configuration.model.qms;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class QmsSportsConfiguration {

    @SerializedName("featuredDefaultBookmark")
    public String featuredDefaultBookmark;

    /**
     * Stays null when the JSON has no such key, and toString then prints null.
     */
    @SerializedName("featuredBookmarkRegionOverrides")
    public List<BookmarkRegionOverride> featuredBookmarkRegionOverrides;

    @Override
    public final String toString() {
        return "QmsSportsConfiguration{" +
                ", mFeaturedDefaultBookmark='" + featuredDefaultBookmark + '\'' +
                ", mBookmarkRegionOverrides='" + featuredBookmarkRegionOverrides + '\'' +
                '}';
    }
}

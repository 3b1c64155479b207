/*
 * Gson-mapped pair of bouquet and sub-bouquet numbers with the bookmark to use for that region; a
 * missing number stays 0.
 */
package com.welravel.uma.app.configuration.model.qms;

import com.google.gson.annotations.SerializedName;

public final class BookmarkRegionOverride {
    @SerializedName("bouquet")
    public int bouquet;
    @SerializedName("subBouquet")
    public int subBouquet;
    @SerializedName("bookmark")
    public String bookmark;
}

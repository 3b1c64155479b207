/*
 * Gson model for one viewing entry, holding a content id and a timestamp as raw strings.
 */
package com.sky.sps.api.viewing;

import com.google.gson.annotations.SerializedName;

public final class ViewingItem {
    @SerializedName("contentId")
    public String contentId;
    @SerializedName("timestamp")
    public String timestamp;
}

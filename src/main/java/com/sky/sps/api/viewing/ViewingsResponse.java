/*
 * Gson model for a response whose viewings key holds a list of ViewingItem.
 */
package com.sky.sps.api.viewing;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ViewingsResponse {
    @SerializedName("viewings")
    public List<ViewingItem> viewings;
}

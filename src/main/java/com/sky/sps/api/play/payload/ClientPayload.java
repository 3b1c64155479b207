/*
 * Gson body naming the analytics third parties a play request declares. The constructor keeps the
 * caller's list itself, so later edits to that list appear in the payload.
 */
package com.sky.sps.api.play.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ClientPayload {

    @SerializedName("thirdParties")
    public List<AnalyticsProvider> thirdParties;

    public ClientPayload(List<AnalyticsProvider> thirdParties) {
        this.thirdParties = thirdParties;
    }
}

/*
 * Endpoint subtype that adds one ads URL field, written by Gson under the key adsUrl.
 */
package com.sky.sps.api.play.payload;

import com.google.gson.annotations.SerializedName;
import com.sky.sps.api.asset.endpoint.Endpoint;

public final class AdsPlayPayload extends Endpoint {
    @SuppressWarnings("WeakerAccess")
    @SerializedName("adsUrl")
    public String adsUrl;
}

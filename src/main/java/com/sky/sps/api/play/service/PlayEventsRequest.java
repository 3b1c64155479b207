/*
 * Gson model for a play-events request. It extends a ProtectedAsset typed with LicenceRequest and
 * AdsPlayPayload, and adds a service key and an events block.
 */
package com.sky.sps.api.play.service;

import com.google.gson.annotations.SerializedName;
import com.sky.sps.api.asset.ProtectedAsset;
import com.sky.sps.api.asset.endpoint.LicenceRequest;
import com.sky.sps.api.play.payload.AdsPlayPayload;
import com.sky.sps.api.play.payload.SpsBasePlayEvents;

public final class PlayEventsRequest extends ProtectedAsset<LicenceRequest, AdsPlayPayload> {
    @SerializedName("serviceKey")
    public String serviceKey;
    @SerializedName("events")
    public SpsBasePlayEvents events;
}

/*
 * Gson model for a playback report. It extends a ProtectedAsset typed with LicenceRequest and
 * AdsPlayPayload, and adds events, rating and duration fields.
 */
package com.sky.sps.api.play.content;

import com.google.gson.annotations.SerializedName;
import com.sky.sps.api.asset.ProtectedAsset;
import com.sky.sps.api.asset.endpoint.LicenceRequest;
import com.sky.sps.api.play.payload.AdsPlayPayload;
import com.sky.sps.api.play.payload.SpsBasePlayEvents;

public final class PlaybackReportRequest extends ProtectedAsset<LicenceRequest, AdsPlayPayload> {
    @SerializedName("events")
    public SpsBasePlayEvents events;
    @SerializedName("rating")
    public String rating;
    /**
     * The primitive int defaults to 0 and is written even when never set; its maximum, 2147483647
     * ms, is about 24.8 days.
     */
    @SerializedName("durationMs")
    public int durationMs;
}

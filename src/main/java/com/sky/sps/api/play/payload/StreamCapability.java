/*
 * Gson model of one playable stream combination, built by copying a StreamProfile's transport,
 * protection and codec fields. DevicePayload sends a list of these as its capabilities.
 */
package com.sky.sps.api.play.payload;

import com.google.gson.annotations.SerializedName;
import com.sky.sps.facade.StreamProfile;

public final class StreamCapability {
    @SerializedName("transport")
    private final TransportType transport;
    @SerializedName("protection")
    private final ProtectionType protection;
    @SerializedName("vcodec")
    private final VideoCodec vcodec;
    @SerializedName("acodec")
    private final AudioCodec acodec;
    @SerializedName("container")
    private final ContainerFormat container;

    /**
     * Values are copied once, so later changes to the profile's public fields do not reach this
     * object; a null profile throws NullPointerException on the first read.
     */
    public StreamCapability(StreamProfile profile) {
        this.transport = profile.transport;
        this.protection = profile.protection;
        this.vcodec = profile.videoCodec;
        this.acodec = profile.audioCodec;
        this.container = profile.container;
    }
}

package com.sky.sps.api.heartbeat;

import com.google.gson.annotations.SerializedName;

/**
 * A class representing an update to the <b>streamPosition</b> field.
 */
public final class StreamPositionUpdate {

    /**
     * The stream position.
     */
    @SerializedName("streamPosition")
    private final long streamPosition;

    /**
     *
     * @param positionMillis The position of the stream at the time of the update.
     */
    public StreamPositionUpdate(long positionMillis) {
        // The value is sent exactly as given, and the parameter name says milliseconds. Unlike
        // StreamPositionRequest, it is not converted to seconds.
        this.streamPosition = positionMillis;
    }
}

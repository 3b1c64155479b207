package com.sky.sps.api.heartbeat;

import com.google.gson.annotations.SerializedName;

/**
 * The {@code StreamPositionRequest} class represents a time
 * position for a piece of content.
 */
public final class StreamPositionRequest {

    /**
     * Position in seconds.
     */
    @SerializedName("streamPosition")
    private final long streamPosition;

    /**
     * Constructs an instance of this class using the supplied {@code time}.
     * @param time The position of the stream in seconds
     */
    public StreamPositionRequest(long time) {
        // The value is in seconds. The scheduler converts milliseconds before calling, for example
        // 90500 ms gives 90.
        streamPosition = time;
    }
}

/*
 * Fixes the streaming answer for one box when built from its properties; both getters return the
 * same stored value.
 */
package com.welravel.uma.app.box;

import com.welravel.uma.ethanbox.EthanBoxProperties;

public final class StreamingFunctionsModel implements StreamingFunctions {

    private final boolean streamingAllowed;

    public StreamingFunctionsModel(EthanBoxProperties properties) {
        // Null properties give false, so a box with no property set reads as one that cannot
        // stream.
        streamingAllowed = properties != null && properties.mCanStream;
    }

    @Override
    public final boolean isStreamingAllowed() {
        return streamingAllowed;
    }

    @Override
    public final boolean isStreamingEnabled() {
        return streamingAllowed;
    }

    @Override
    public final String toString() {
        return "EthanBoxFunctionsModel{" +
            "mCanStream=" + streamingAllowed +
            '}';
    }
}

/*
 * Holds the stream type string under the component name "stream", the same name StreamInfo uses,
 * and mirrors it into params through setType.
 */
package com.adobe.analytics.model.hit;

/**
 * Stream classification.
 */

public final class StreamType extends com.adobe.analytics.model.hit.TrackingPayload {

    private java.lang.String type;

    public StreamType() {
        this(null);
    }

    public StreamType(com.adobe.analytics.model.hit.StreamType other) {
        super("stream");

        if (other != null) {
            setType(other.type);
        } else {
            // The default type "" is not put, so params stays empty until setType is called.
            type = "";
        }
    }

    public final void setType(java.lang.String value) {
        type = value;
        put("type", value, null);
    }


}

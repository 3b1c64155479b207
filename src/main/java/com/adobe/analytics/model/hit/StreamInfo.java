/*
 * Holds stream quality figures under the component name "stream". bitrate, fps, dropped_frames and
 * startup_time go through setters into the parameter map, while enabled lives only in its field.
 */
package com.adobe.analytics.model.hit;

/**
 * Stream quality details
 */

public final class StreamInfo extends com.adobe.analytics.model.hit.TrackingPayload {

    private long bitrate;
    private double fps;
    private long droppedFrames;
    /**
     * startupTime and enabled are public, so assigning them directly bypasses params; only
     * setStartupTime records startup_time.
     */
    public long startupTime;
    public boolean enabled;

    public StreamInfo() {
        this(null);
    }

    /**
     * Copying replays the four setters, so a copy has exactly four params entries even when the
     * source was built from null and had none.
     */
    public StreamInfo(com.adobe.analytics.model.hit.StreamInfo other) {
        super("stream");

        if (other != null) {
            setBitrate(other.bitrate);
            setFps(other.fps);
            setDroppedFrames(other.droppedFrames);
            setStartupTime(other.startupTime);

            // not part of the sent parameters, copied directly
            this.enabled = other.enabled;
        } else {
            bitrate = 0;
            fps = 0;
            droppedFrames = 0;
            startupTime = 0;

            enabled = false;
        }
    }

    public final void setBitrate(long value) {
        bitrate = value;
        put("bitrate", value, null);
    }


    public final void setFps(double value) {
        fps = value;
        put("fps", value, null);
    }


    public final void setDroppedFrames(long value) {
        droppedFrames = value;
        put("dropped_frames", value, null);
    }


    public final void setStartupTime(long value) {
        startupTime = value;
        put("startup_time", value, null);
    }


}

/*
 * Mutable snapshot of playback quality, with every field zero by default. toString joins the
 * fields as comma-separated name=value pairs.
 */
package com.adobe.heartbeat.data;

public final class QualityMetrics {
    public Long bitrate = 0L;
    public Double fps = 0.0;
    public Long droppedFrames = 0L;
    public Double startupTime = 0.0;

    @Override
    public final String toString() {
        return "bitrate=" + this.bitrate + ", fps=" + this.fps + ", droppedFrames=" + this.droppedFrames + ", startupTime=" + this.startupTime;
    }
}

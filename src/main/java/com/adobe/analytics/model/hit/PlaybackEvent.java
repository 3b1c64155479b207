/*
 * Models the "event" group of a hit. Each setter stores its value in a field and also puts it
 * under a snake_case key in the inherited parameter map, so fields and params stay in step only
 * through setters. The copy constructor replays every setter from another instance's fields, while
 * a null argument sets defaults directly without touching params.
 */
package com.adobe.analytics.model.hit;

/**
 * Event data ("event") of a tracking hit.
 */

public final class PlaybackEvent extends com.adobe.analytics.model.hit.TrackingPayload {

    public java.lang.String type;
    public long duration;
    public double playhead;
    private java.lang.String id;
    private java.lang.String source;
    public long prevTs;
    public long ts;

    public PlaybackEvent(com.adobe.analytics.model.hit.PlaybackEvent other) {
        super("event");

        if (other != null) {
            setType(other.type);
            setDuration(other.duration);
            setPlayhead(other.playhead);
            setId(other.id);
            setSource(other.source);
            setPrevTs(other.prevTs);
            setTs(other.ts);
        } else {
            type = "";
            duration = 0;
            playhead = 0;
            id = "";
            source = "";
            // prevTs defaults to -1, while the other numeric fields start at 0. Like the other
            // defaults, it is not put into params here.
            prevTs = -1;
            ts = 0;
        }
    }

    public final void setType(java.lang.String value) {
        type = value;
        put("type", value, null);
    }


    public final void setDuration(long value) {
        duration = value;
        put("duration", value, null);
    }


    public final void setPlayhead(double value) {
        playhead = value;
        put("playhead", value, null);
    }


    public final void setId(java.lang.String value) {
        id = value;
        put("id", value, null);
    }


    public final void setSource(java.lang.String value) {
        source = value;
        put("source", value, null);
    }


    public final void setPrevTs(long value) {
        prevTs = value;
        put("prev_ts", value, null);
    }


    /**
     * Timestamp in milliseconds at which the event was created.
     */

    public final void setTs(long value) {
        ts = value;
        put("ts", value, null);
    }


    /**
     * Lists event type names. setType takes a plain String, so nothing ties the stored type to
     * these constants.
     */
    public enum EventType {
        aa_start,
        aa_ad_start,
        start,
        resume,
        chapter_start,
        chapter_complete,
        chapter_skip,
        play,
        pause,
        stall,
        buffer,
        bitrate_change,
        error,
        complete,
        skip,
        end;
    }


}

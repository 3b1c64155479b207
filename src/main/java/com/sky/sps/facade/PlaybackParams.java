/*
 * Mutable description of one playback item. The constructor sets only contentType and contentUrl;
 * the other public fields keep Java defaults until assigned.
 */
package com.sky.sps.facade;

@SuppressWarnings("unused")
public final class PlaybackParams {
    public String contentType;
    public String contentUrl;
    public int startPosition;
    public int endPosition;
    /**
     * A boxed Long, so it can be null to mean no duration, unlike the int positions, which default
     * to 0.
     */
    public Long durationMs;
    public boolean isLive;
    public String title;

    public PlaybackParams(final String contentType, final String contentUrl) {
        this.contentType = contentType;
        this.contentUrl = contentUrl;
    }
}

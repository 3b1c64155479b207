package com.welravel.uma.app.video;

/**
 * Helper class for holding and updating model for event playback
 */
public final class PlaybackStatus {

    /**
     * Mutable event playback model; only live is fixed once constructed.
     */
    final boolean live;
    VideoPlaybackView sourceParams;
    int position;
    int duration;
    boolean active;

    public PlaybackStatus(VideoPlaybackView sourceParams,
                          boolean live) {
        this.live = live;
        this.sourceParams = sourceParams;
    }
}

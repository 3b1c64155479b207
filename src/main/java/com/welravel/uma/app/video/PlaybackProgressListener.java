package com.welravel.uma.app.video;

/**
 * Receives the latest playback progress so that it can be saved.
 */
public interface PlaybackProgressListener {
    /**
     * The position is boxed and may be null; timestamp is the save time in milliseconds.
     */
    void saveProgress(String sessionId,
                      Long playbackPosition,
                      long timestamp,
                      boolean isLinear,
                      long currentTitleDuration);

}

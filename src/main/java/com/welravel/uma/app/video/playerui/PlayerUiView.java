/*
 * Operations on the player screen: showing and hiding loading, buffering and error states, showing
 * end of content, audio/subtitle visibility, pausing and resuming, and reading playback info and
 * pause state.
 */
package com.welravel.uma.app.video.playerui;

import com.welravel.uma.app.video.playerui.model.PlaybackInfo;

public interface PlayerUiView {
    void showBuffering();

    void showLoading();

    void hideLoading();

    void setAudioSubtitlesVisible(boolean isVisible);

    PlaybackInfo getPlaybackInfo();

    void showPlaybackError();

    void hidePlaybackError();

    void pausePlayback();

    boolean isPlayerPaused();

    void showEndOfContent();

    void hideBuffering();

    void resumePlayback();
}

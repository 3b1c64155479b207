/*
 * Defines the callbacks by which the player controls report each user input to the fragment that
 * handles it.
 */
package com.welravel.uma.app.video.playerui;

import com.welravel.uma.app.video.restart.RestartState;

/**
 * User input on the player's control views (the seek bar and buttons, the on-video buttons and
 * the audio and subtitles popup), handled by the player fragment. Positions are in milliseconds.
 */
public interface VideoPlayerControlListener {
    /**
     * Any touch or click on the controls; restarts the controls' auto-hide delay.
     */
    void onControlsHidden();

    /**
     * Carries no position, unlike the seek bar callbacks, so the implementer works out the skip
     * target itself.
     */
    void onSkipBack();

    void onSkipForward();

    /**
     * The seek bar was pressed at the given position.
     */
    void onScrubbed(int position);

    /**
     * The seek bar was released at the given position.
     */
    void onSeekBarChange(int position);

    /**
     * The audio and subtitles button, or the open popup's background, was clicked.
     */
    void toggleAudioSubtitlesPopup();

    /**
     * The restart button was clicked while it showed the given state.
     */
    void onRestartActionSelected(RestartState action);
}

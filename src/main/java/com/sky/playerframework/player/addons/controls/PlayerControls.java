/*
 * Only the listener and seek-bar methods must be implemented; the rest do nothing by default.
 * Several defaults call a simpler one, so a view that overrides the simpler method also gets the
 * richer call.
 */
package com.sky.playerframework.player.addons.controls;

/**
 * The on-screen controls of a player: seek bar, play/pause and screen-mode buttons. Each control
 * view shows what it has; a button that a view lacks is left alone, and the calls of the player
 * UI fall through to the view's nearest button.
 */
public interface PlayerControls {

    void setBasicPlayerControlListener(PlayerControlListener listener);

    int getSeekBarMaxValue();

    void setSeekBarMaxValue(int value);

    void setSeekBarCurrentValue(int value);

    void setVideoDuration(int duration);

    void setSubtitleButtonShowSubtitlesMode(boolean showSubtitlesMode);

    default void showPlayButton() {
    }

    default void showPauseButton() {
    }

    default void showPauseButtonDisabled() {
    }

    default void hidePlayPauseButton() {
    }

    /** Linear streams can't be paused. */
    default void showStopButton() {
        // Example: a view that only overrides hidePlayPauseButton hides that button when a linear
        // stream asks for a stop button.
        hidePlayPauseButton();
    }

    /**
     * enablePause and disablePause map to showing the pause button enabled or disabled.
     */
    default void enablePause() {
        showPauseButton();
    }

    default void disablePause() {
        showPauseButtonDisabled();
    }

    default void showLive() {
    }

    default void showLinearControls() {
        // Linear controls default to the live indicator alone.
        showLive();
    }

    default void showFullScreenExpand() {
    }

    default void showFullScreenRetract() {
    }

    /**
     * The fill and fit buttons fall back to the full-screen expand and retract buttons.
     */
    default void showFillScreenButton() {
        showFullScreenExpand();
    }

    default void showFitVideoButton() {
        showFullScreenRetract();
    }

    default void setScreenModeButtonVisible(boolean visible) {
    }

    /** Told whether a playback condition now blocks the controls. */
    default void onConditionChanged(boolean blocked) {
    }

    /**
     * The playing-state, visibility, enabling, seek-bar toggle and loading calls below do nothing
     * unless the view overrides them.
     */
    default void setPlayingState(boolean isPlaying) {
    }

    default void showControls() {
    }

    default void hideControls() {
    }

    default void hideControlsImmediately() {
    }

    default void refreshControls() {
    }

    default void resetControls() {
    }

    default void setControlsEnabled(boolean enabled) {
    }

    default void enableSeekBar() {
    }

    default void disableSeekBar() {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }
}

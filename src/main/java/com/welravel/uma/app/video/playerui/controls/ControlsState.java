package com.welravel.uma.app.video.playerui.controls;

/**
 * States of the video controls, moved between by {@link ControlsStateMachine}.
 */
public enum ControlsState {
    /**
     * Initial state; the overlay is hidden.
     */
    START,

    /**
     * Media is loading; the play/pause button is hidden.
     */
    LOADING,

    /**
     * Buffering has begun.
     */
    BUFFERING_START,

    /**
     * Buffering has finished.
     */
    BUFFERING_END,

    /**
     * The overlay is shown.
     */
    SHOW,

    /**
     * The watch next screen is showing.
     */
    SHOWING_WATCH_NEXT,

    /**
     * Loading has finished.
     */
    LOADED,

    /**
     * The overlay is hidden.
     */
    HIDE,

    /**
     * Leaves the watch next screen; the state machine then continues in {@link #HIDE}.
     */
    HIDING_WATCH_NEXT
}

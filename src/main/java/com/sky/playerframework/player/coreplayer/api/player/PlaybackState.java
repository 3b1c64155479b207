/*
 * The constants carry no fields, and their declaration order fixes ordinal(), so reordering them
 * changes those values.
 */
package com.sky.playerframework.player.coreplayer.api.player;

/**
 * Playback states delivered through PlayerListener.onPlaybackStateChanged.
 */
public enum PlaybackState {

    BUFFERING_END,
    BUFFERING_START,
    OPENING,
    OPENED,
    PLAYING,
    PAUSED,
    STOPPED,
    COMPLETE,
    CLOSING,
    CLOSED
}

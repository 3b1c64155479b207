// Stand-in for the ad-insertion SDK's player state enum (com.velnodex.hls.player.PlaybackState),
// which no registry serves: the states a player reports to an analytic session.
package com.velnodex.hls.player;

public enum PlaybackState {
    INITIALISING,
    PLAYING,
    PAUSED,
    STOPPED,
    BUFFERING_START,
    BUFFERING_END,
    PLAYHEAD_UPDATE
}

// Stand-in for the ad-insertion SDK's player state event (com.velnodex.hls.player.PlayerState),
// which no registry serves: one state change, with the playhead and whether the user caused it.
package com.velnodex.hls.player;

public class PlayerState {

    private final PlaybackState mPlaybackState;
    private final Integer mPlaybackPosition;
    private final boolean mTouched;

    public PlayerState(PlaybackState playbackState, Integer playbackPosition, boolean touched) {
        mPlaybackState = playbackState;
        mPlaybackPosition = playbackPosition;
        mTouched = touched;
    }

    public PlaybackState getPlaybackState() {
        return mPlaybackState;
    }

    public Integer getPlaybackPosition() {
        return mPlaybackPosition;
    }

    public boolean isTouched() {
        return mTouched;
    }
}

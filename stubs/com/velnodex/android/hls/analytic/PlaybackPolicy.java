// Stand-in for the ad-insertion SDK's interface (com.velnodex.android.hls.analytic.PlaybackPolicy),
// which no registry serves: what the player may do at the current playhead.
package com.velnodex.android.hls.analytic;

public interface PlaybackPolicy {

    boolean canStart();

    boolean canStop();

    boolean canPause();

    boolean canRewind();

    int canSkip();

    boolean canSeek();

    long willSeekTo(long position);

    boolean canMute();

    boolean canChangeFullScreenMode(boolean fullscreen);

    boolean canExpandCreative();

    boolean canCollapseCreative();

    boolean canClickThrough(String creativeUrl);
}

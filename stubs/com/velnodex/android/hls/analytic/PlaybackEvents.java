// Stand-in for the ad-insertion SDK's interface (com.velnodex.android.hls.analytic.PlaybackEvents),
// which no registry serves: the user and player events that a session turns into reports.
package com.velnodex.android.hls.analytic;

public interface PlaybackEvents {

    void onFullScreenModeChange(boolean fullscreen);

    void onLinearEvent(String eventType);

    void onNonLinearEvent(String eventType, String creativeId);

    void onLinearClickThrough();

    void onNonlinearClickThrough(String clickThroughId);

    void onIconClickThrough(int iconId);

    void onIconView(int iconId);

    void onVolumeChange(boolean isMuted);
}

/*
 * Callbacks for the player's events: playback position and info, raw EventData, a rating text, and
 * start, stop, pause and streaming pause/resume signals. setPlayerUi hands the implementation a
 * PlayerUiView.
 */
package com.welravel.uma.app.video.playerui;

import com.welravel.uma.app.video.playerui.model.PlaybackInfo;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

public interface PlayerUiListener {
    void onPlaybackPosition(int durationMs);

    void onPlaybackInfo(PlaybackInfo playbackInfo);

    void setPlayerUi(PlayerUiView view);

    void onEventData(EventData eventData);

    void onRatingChanged(String loadingText);

    void onPlaybackStarted();

    void onPlaybackStopped();

    void onStreamingPaused();

    void onStreamingResumed();

    void onPlaybackPaused();
}

package com.welravel.uma.app.video.playerui;

import com.welravel.uma.app.video.playerui.model.PlaybackInfo;
import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

/**
 * Playback lifecycle callbacks handled by the player UI. durationMs is in milliseconds.
 */
public interface PlayerUiListener {
    void onDuration(int durationMs);

    void onPlaybackInfoChanged(PlaybackInfo playbackInfo);

    void applySubtitleChange(PlayerUiView view);

    void onPlayerEvent(EventData eventData);

    void setLoadingText(String loadingText);

    void onPlaybackStarted();

    void onPlaybackStopped();

    void onBuffering();

    void onBufferingEnded();

    void onPlaybackCompleted();
}

/*
 * Mirrors SubtitleAddCall, with the same SubtitleError payload and SubtitleListener filter, but
 * calls onLoadError instead of onIndexError.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.SubtitleError;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.SubtitleListener;

/**
 * Passes the subtitle error to a subtitle listener's onLoadError.
 */
public final class SubtitleSetCall implements Listener {
    private SubtitleError subtitle;

    public SubtitleSetCall(SubtitleError subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public final void onNotify(Object object) {
        // Any other object, and null, fails the instanceof test and is left untouched.
        if (object instanceof SubtitleListener) {
            SubtitleListener listener = (SubtitleListener) object;
            listener.onLoadError(subtitle);
        }
    }
}

/*
 * Relays subtitle errors to registered listeners: an index error is wrapped in SubtitleAddCall and
 * a load error in SubtitleSetCall, then dispatched by the ListenerNotifier base to each live
 * listener.
 */
package com.sky.playerframework.player.coreplayer.common.player.listeners;

import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.SubtitleAddCall;
import com.sky.playerframework.player.coreplayer.common.player.listeners.actions.SubtitleSetCall;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.SubtitleError;
import com.sky.playerframework.player.coreplayer.common.player.subtitles.ttmlsubtitles.subtitles.SubtitleListener;

public final class TtmlEventNotifier extends ListenerNotifier implements SubtitleListener {
    @Override
    public final void onIndexError(SubtitleError error) {
        this.notifyListeners(new SubtitleAddCall(error));
    }

    @Override
    public final void onLoadError(SubtitleError error) {
        this.notifyListeners(new SubtitleSetCall(error));
    }
}

/*
 * Holds the top-bar listener and the playback params that ControlsEventHandler reads directly to
 * build a TitleInfo; the presenter has no behaviour of its own.
 */
package com.welravel.uma.app.video.playerui.controls.top;

import com.welravel.uma.app.video.UmaPlaybackParams;

public final class TopControlsPresenter {

    public final TopControlsListener listener;
    public final UmaPlaybackParams playbackParams;

    public TopControlsPresenter(TopControlsListener listener,
                                UmaPlaybackParams playbackParams) {
        this.listener = listener;
        this.playbackParams = playbackParams;
    }

    public interface TopControlsListener {
        void setTitleInfo(TitleInfo title);
        void hide();
    }

    public static final class TitleInfo {
        final String title;
        final boolean live;

        public TitleInfo(String title, boolean live) {
            // A null title becomes an empty string, so setText and the content description format
            // always receive a non-null value.
            this.title = title == null ? "" : title;
            this.live = live;
        }
    }
}

package com.sky.playerframework.player.coreplayer.common.player.listeners.actions;

import com.sky.playerframework.player.coreplayer.api.player.PlayerListener;
import com.sky.playerframework.player.coreplayer.api.player.VideoTrackInfo;
import com.sky.playerframework.player.coreplayer.common.player.listeners.Listener;

/**
 * Passes the video track info to the listener.
 */
public final class MediaInfoCall implements Listener {
    private VideoTrackInfo info;

    public MediaInfoCall(VideoTrackInfo info) {
        this.info = info;
    }

    /**
     * Forwards the track info only to PlayerListener instances; other objects are ignored.
     */
    @Override
    public final void onNotify(Object object) {
        if (object instanceof PlayerListener) {
            PlayerListener listener = (PlayerListener) object;
            listener.onVideoTrack(info);
        }
    }
}

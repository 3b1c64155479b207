/*
 * Sends the manager's current playback URL to its onMessage, which completes a pending DRM start;
 * it does nothing once the manager's params are cleared.
 */
package com.sky.playerframework.player.coreplayer.common.player;

public final class DrmPlayStartedRunnable implements Runnable {
    final DrmPlaybackManager manager;

    public DrmPlayStartedRunnable(DrmPlaybackManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        if (this.manager.playbackParams != null) {
            this.manager.onMessage(this.manager.playbackParams.getUrl());
        }
    }
}

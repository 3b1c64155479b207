package com.welravel.uma.app.video;

import com.welravel.uma.EventBus;
import com.welravel.uma.app.events.PlaybackEvent;
import com.sky.playerframework.player.addons.controls.ui.PlayerController;
import com.sky.sps.facade.HeartbeatListener;

/**
 * Stops the player and announces HEARTBEAT_STOP when the SPS heartbeat ends, in that order.
 */
public final class PlaybackStopListener implements HeartbeatListener {

    private final PlayerController playerController;

    public PlaybackStopListener(PlayerController playerController) {
        this.playerController = playerController;
    }

    @Override
    public void onHeartbeatStop() {
        playerController.stopPlayback();
        PlaybackEvent.Type type = PlaybackEvent.Type.HEARTBEAT_STOP;
        EventBus.post(new PlaybackEvent(type));
    }
}

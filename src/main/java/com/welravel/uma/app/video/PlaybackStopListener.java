/*
 * SPS action callback that, on completion, stops the player UI and posts a HEARTBEAT_STOP error
 * event through the application. OttStreamHandler passes it to scheduleHeartbeat as the event
 * listener.
 */
package com.welravel.uma.app.video;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.events.ErrorEvent;
import com.sky.playerframework.player.addons.controls.PlayerUi;
import com.sky.sps.facade.ActionCallback;

public final class PlaybackStopListener implements ActionCallback {

    private final PlayerUi playerController;

    public PlaybackStopListener(PlayerUi playerController) {
        this.playerController = playerController;
    }

    @Override
    public void onComplete() {
        playerController.stop();
        ErrorEvent.ErrorType type = ErrorEvent.ErrorType.HEARTBEAT_STOP;
        UmaApplicationBase.postEvent(new ErrorEvent(type));
    }
}

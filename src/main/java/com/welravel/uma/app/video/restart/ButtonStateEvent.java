/*
 * Carries one restart button state to RestartListeners, and RestartHandler fills eventData just
 * before delivery.
 */
package com.welravel.uma.app.video.restart;

import com.sky.playerframework.player.coreplayer.common.player.events.EventData;

public final class ButtonStateEvent {

    public final RestartState state;
    EventData eventData;

    public ButtonStateEvent(RestartState restartState) {
        state = restartState;
    }
}

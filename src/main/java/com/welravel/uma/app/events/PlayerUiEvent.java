/*
 * Wraps a PlaybackInfo instance so player UI state can travel as an event.
 */
package com.welravel.uma.app.events;

import com.welravel.uma.app.video.playerui.model.PlaybackInfo;

public final class PlayerUiEvent {

    public final PlaybackInfo playerUi;

    public PlayerUiEvent(final PlaybackInfo playerUi) {
        this.playerUi = playerUi;
    }
}

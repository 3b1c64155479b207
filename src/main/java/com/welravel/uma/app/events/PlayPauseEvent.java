/*
 * Carries a player action; PLAY_PAUSE is the enum's only value.
 */
package com.welravel.uma.app.events;

public final class PlayPauseEvent {

    public final PlayerAction action;

    public PlayPauseEvent(final PlayerAction action) {
        this.action = action;
    }

    public enum PlayerAction {PLAY_PAUSE}
}

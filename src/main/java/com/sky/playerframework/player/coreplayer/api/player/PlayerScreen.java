/*
 * Sets how the player surface is scaled through a ScreenMode, registers ConditionHandler
 * callbacks, and sets or reads whether the screen stays on.
 */
package com.sky.playerframework.player.coreplayer.api.player;

public interface PlayerScreen {
    void setScreenMode(final ScreenMode screenMode);
    void addScreenCallback(final ConditionHandler condition);
    void setKeepPlayerScreenOn(boolean keepScreenOn);
    boolean getKeepPlayerScreenOn();
}

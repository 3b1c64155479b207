package com.sky.playerframework.player.addons.controls;

/**
 * Listener for allowing the controls to notify this class
 */
public interface PlayerControlListener {

    /**
     * This is called when the user wishes to start/stop playback.
     */
    void togglePlayback();

    /**
     * Called when position is changed via seekbar
     *
     * @param currentSeekBarValue
     */
    void onSeekBarPositionChange(int currentSeekBarValue);

    /**
     * To be called when screen size should be toggled
     */
    void toggleScreenMode();
}

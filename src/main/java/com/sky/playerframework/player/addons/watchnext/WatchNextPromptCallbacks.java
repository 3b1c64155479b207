/*
 * UI hooks for the watch-next prompt. WatchNextController calls showKeepAwakePrompt when its
 * prompt is shown.
 */
package com.sky.playerframework.player.addons.watchnext;

public interface WatchNextPromptCallbacks {
    void clearWatchNextPromptDetails();

    void showKeepAwakePrompt();

    void updateCountdown(int current, int total);

    void updateWatchNextPromptDetails(WatchNextPromptDetails promptDetails);
}

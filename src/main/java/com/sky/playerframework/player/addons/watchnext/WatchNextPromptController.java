/*
 * Declares the lifecycle of a watch next prompt controller. initialise hands it the prompt
 * parameters, the prompt callbacks, a details provider, a launcher, the config and the player;
 * start, stop and release then drive it.
 */
package com.sky.playerframework.player.addons.watchnext;

import com.sky.playerframework.player.coreplayer.api.player.PlayerInterface;

/**
 * Contract for controlling the watch next prompt
 */
public interface WatchNextPromptController {

    /**
     * Initialises the controller.
     */
    void initialise(WatchNextParams params,
                    WatchNextPromptCallbacks watchNextPromptCallbacks,
                    WatchNextDetailsProvider watchNextDetailsProvider,
                    WatchNextLauncher playbackInvoker,
                    WatchNextConfig watchNextConfig, PlayerInterface player);

    void start();

    void stop();

    void release();

}

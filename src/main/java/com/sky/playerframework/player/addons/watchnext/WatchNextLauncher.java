/*
 * Starts a WatchNextDetails item, taking a callback that receives a content id.
 */
package com.sky.playerframework.player.addons.watchnext;

public interface WatchNextLauncher {
    void play(WatchNextDetails watchNextDetails, ContentIdCallback contentIdCallback);
}

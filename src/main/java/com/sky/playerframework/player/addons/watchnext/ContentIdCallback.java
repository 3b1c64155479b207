/*
 * Receives a content id string, as passed to WatchNextLauncher.play.
 */
package com.sky.playerframework.player.addons.watchnext;

public interface ContentIdCallback {
    void onContentId(String contentId);
}

package com.sky.playerframework.player.addons.watchnext;

/**
 * Provider which is responsible for providing details to display on the watch next prompt.
 */
public interface WatchNextDetailsProvider {

    /**
     * The result comes back through the callback, never as a return value, so it may arrive after
     * this call has returned.
     */
    void getWatchNextDetails(String providerName, String assetUuid,
                             WatchNextDetailsCallback callback);

}

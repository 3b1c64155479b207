package com.sky.playerframework.player.addons.watchnext;

/**
 * Callback which notifies when watch next details have been received.
 */
public interface WatchNextDetailsCallback {

    /**
     * Exactly one of these three methods reports the outcome of a single request.
     */
    void onSuccess(WatchNextDetails watchNextDetails);

    void onWarning(String message);

    void onFailure(String message);

}

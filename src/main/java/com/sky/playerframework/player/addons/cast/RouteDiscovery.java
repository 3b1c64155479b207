/*
 * Implementations report each change through RouteCallbacks.onExternalDisplayChanged.
 */
package com.sky.playerframework.player.addons.cast;

import android.content.Context;

/**
 * Finds out whether the selected media route plays on an external display, and tells the callbacks
 * when that changes.
 */
public interface RouteDiscovery {

    void start(Context context, RouteCallbacks callbacks);

    /**
     * After stop the shown implementations report nothing more until the next start.
     */
    void stop();

    boolean isExternalDisplayActive();
}

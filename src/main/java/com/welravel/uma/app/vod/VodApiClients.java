/*
 * Bundles the image, VOD and ways-to-watch API clients into one object passed around as a unit;
 * the VOD and ways-to-watch clients are package-visible fields read directly within this package.
 */
package com.welravel.uma.app.vod;

import com.welravel.uma.ethan.api.client.ImageClient;
import com.welravel.uma.ethan.api.client.VodClient;
import com.welravel.uma.ethan.api.client.WaysToWatchClient;

/**
 * Container for the vod API clients.
 */
public final class VodApiClients {

    private final ImageClient imageClient;
    VodClient vodClient;
    WaysToWatchClient waysToWatchClient;

    public VodApiClients(final ImageClient imageClient, final VodClient vodClient,
                         final WaysToWatchClient waysToWatchClient) {
        this.imageClient = imageClient;
        this.vodClient = vodClient;
        this.waysToWatchClient = waysToWatchClient;
    }
}

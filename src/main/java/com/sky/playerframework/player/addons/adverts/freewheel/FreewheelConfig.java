/*
 * Holds the values that the Freewheel ad request and overlay are set up from; every field is
 * public and is read directly, with no getters or checks.
 */
package com.sky.playerframework.player.addons.adverts.freewheel;

import com.sky.playerframework.player.addons.adverts.core.AdvertsConfig;

/**
 * Configuration of Freewheel adverts: the ad server and what the requests carry, and the texts of
 * the advert overlay (format strings: the countdown takes the advert's number and the break's
 * count, the skip time takes seconds).
 */
public class FreewheelConfig implements AdvertsConfig {

    public AdPlatform platform;
    /**
     * Unset fields keep Java's defaults: null for strings and enums, and false for kindle.
     */
    public String serverUrl;
    public String networkId;
    public String profile;
    public String siteSection;
    public String deviceType;
    public String customerId;
    public String videoAssetNetworkId;
    public String keyValues;
    public String trackingUrl;
    public ConnectionType connectionType;
    /** Put before the programme's crid in the asset id; null for none. */
    public String cridPrefix;
    /** Numbers as text; empty or null leaves the server's default. */
    public String maxAds;
    public String maxDuration;
    public String timeout;
    /** Shows the overlay that blocks touches on devices that need it. */
    public boolean kindle;

    public String advertCountText;
    public String skipButtonText;
    public String skipInTimeText;
}

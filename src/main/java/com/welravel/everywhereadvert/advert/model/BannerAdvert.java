/*
 * Banner advert data: image URL, click URL, size, clickability and a map from tracking events to
 * their URLs.
 */
package com.welravel.everywhereadvert.advert.model;

import java.util.Map;

public final class BannerAdvert implements Advert {
    private int height;
    private int width;
    public String url;
    public String clickUrl;
    public boolean clickable;
    /**
     * Holds the very map passed to the constructor, so later changes made by the caller show
     * through here.
     */
    private Map<TrackingEvent, String> trackingActions;

    public BannerAdvert(String url, String clickUrl, int height,
            int width, boolean clickable, Map<TrackingEvent, String>
            trackingActions) {
        this.height = height;
        this.width = width;
        this.url = url;
        this.clickUrl = clickUrl;
        this.clickable = clickable;
        this.trackingActions = trackingActions;
    }

    @Override
    public String toString() {
        return "BannerAdvert{" +
                "mHeight=" + height +
                ", mWidth=" + width +
                ", mUrl='" + url + '\'' +
                ", mClickUrl='" + clickUrl + '\'' +
                ", mTrackingActions=" + trackingActions +
                '}';
    }

    /**
     * Returns null for an event with no entry, such as CLOSED when the map lacks it; a null map
     * would throw NullPointerException.
     */
    @Override
    public String getTrackingUrl(TrackingEvent event) {
        return this.trackingActions.get(event);
    }
}

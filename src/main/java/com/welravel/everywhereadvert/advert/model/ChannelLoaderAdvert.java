/*
 * Channel loader advert data: a media URL, click-through target and clickability, plus tracking
 * URLs keyed by event and read through getTrackingUrl.
 */
package com.welravel.everywhereadvert.advert.model;

import java.util.Map;

public final class ChannelLoaderAdvert implements Advert {

    public final String url;
    /**
     * Stored as passed; the map is not copied.
     */
    private Map<TrackingEvent, String> trackingEvents;
    private final String clickThrough;
    private final boolean clickable;

    public ChannelLoaderAdvert(String url, Map<TrackingEvent, String> trackingEvents, String clickThrough, boolean clickable) {
        this.url = url;
        this.trackingEvents = trackingEvents;

        this.clickThrough = clickThrough;
        this.clickable = clickable;
    }

    /**
     * Looks the event up in the stored map; an event without an entry gives null, which callers
     * must handle.
     */
    @Override
    public String getTrackingUrl(TrackingEvent event) {
        return this.trackingEvents.get(event);
    }

    @Override
    public String toString() {
        return "ChannelLoaderAdvert{" +
                "mUrl='" + url + '\'' +
                ", mTrackingEvents=" + trackingEvents +
                ", mClickThrough='" + clickThrough + '\'' +
                ", mClickable=" + clickable +
                '}';
    }
}

/*
 * Maps a network ImageAdvert to a ChannelLoaderAdvert. Its tracking map is built from
 * contentClickUrls via TrackingMapper, and the click-through URL is read from the click_through
 * entry of the same map.
 */
package com.welravel.everywhereadvert.datasource.network.mapper;

import com.welravel.everywhereadvert.advert.model.ChannelLoaderAdvert;
import com.welravel.everywhereadvert.advert.model.TrackingEvent;
import com.welravel.everywhereadvert.datasource.network.model.ImageAdvert;

import com.welravel.uma.core.Transformer;

import java.util.Map;

/**
 * Mapper for converting a ImageAdvert to a ChannelLoaderAdvert
 *
 */
public final class ChannelLoaderAdvertMapper extends Transformer<ImageAdvert, ChannelLoaderAdvert> {

    private TrackingMapper trackingMapper;

    @Override
    public final ChannelLoaderAdvert transform(final ImageAdvert input) {
        return toChannelLoaderAdvert(input);
    }

    public ChannelLoaderAdvertMapper(TrackingMapper trackingMapper){
        this.trackingMapper = trackingMapper;
    }

    /**
     * contentClickUrls must not be null. TrackingMapper accepts null, but the click_through lookup
     * would then throw NullPointerException. A click_through key produces no tracking event,
     * because TrackingMapper does not map it.
     */
    public static ChannelLoaderAdvert toChannelLoaderAdvert(final ImageAdvert channelLoaderAdvertResponse) {
        final Map<TrackingEvent, String> trackingEvents = TrackingMapper.toTrackingEvents(channelLoaderAdvertResponse.contentClickUrls);
        return new ChannelLoaderAdvert(channelLoaderAdvertResponse.imageUrl, trackingEvents, channelLoaderAdvertResponse.contentClickUrls.get("click_through"), channelLoaderAdvertResponse.clickable);
    }
}

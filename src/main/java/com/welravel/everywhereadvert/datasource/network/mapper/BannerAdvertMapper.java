package com.welravel.everywhereadvert.datasource.network.mapper;

import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.everywhereadvert.advert.model.TrackingEvent;
import com.welravel.everywhereadvert.datasource.network.response.BannerAdvertResponse;

import com.welravel.uma.core.Transformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Mapper for banner advert responses
 *
 */
public final class BannerAdvertMapper extends Transformer<BannerAdvertResponse, BannerAdvert> {

    @Override
    public final BannerAdvert transform(final BannerAdvertResponse input) {
        return toBannerAdvert(input);
    }

    /**
     * If data is null, the click-tracking URL and the media both become "". Impression and closed
     * may be stored as null, which HashMap allows.
     */
    public static BannerAdvert toBannerAdvert(final BannerAdvertResponse bannerAdvertResponse) {

        final Map<TrackingEvent, String> trackingEvents = new HashMap<>();
        trackingEvents.put(TrackingEvent.CLICK_TRACKING, (null != bannerAdvertResponse.data) ? bannerAdvertResponse.data.location : "");
        trackingEvents.put(TrackingEvent.IMPRESSION, bannerAdvertResponse.impression);
        trackingEvents.put(TrackingEvent.CLOSED, bannerAdvertResponse.closed);

        final BannerAdvert bannerAdvert = new BannerAdvert(bannerAdvertResponse.title,
                (null != bannerAdvertResponse.data) ? bannerAdvertResponse.data.media : "",
                bannerAdvertResponse.height,
                bannerAdvertResponse.width,
                bannerAdvertResponse.subtitle,
                trackingEvents);

        return bannerAdvert;
    }
}

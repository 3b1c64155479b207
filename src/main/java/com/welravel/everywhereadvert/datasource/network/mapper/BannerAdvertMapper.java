/*
 * Converts a network BannerAdvert into the domain BannerAdvert. It copies the image url, the size
 * and the clickable flag, and gathers the click, impression and closed tracking URLs into a map
 * keyed by TrackingEvent.
 */
package com.welravel.everywhereadvert.datasource.network.mapper;

import com.welravel.everywhereadvert.advert.model.BannerAdvert;
import com.welravel.everywhereadvert.advert.model.TrackingEvent;

import com.welravel.uma.core.Transformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Mapper for banner advert responses
 *
 */
public final class BannerAdvertMapper extends Transformer<com.welravel.everywhereadvert.datasource.network.model.BannerAdvert, BannerAdvert> {

    @Override
    public final BannerAdvert transform(final com.welravel.everywhereadvert.datasource.network.model.BannerAdvert input) {
        return toBannerAdvert(input);
    }

    public static BannerAdvert toBannerAdvert(final com.welravel.everywhereadvert.datasource.network.model.BannerAdvert bannerAdvertResponse) {

        final Map<TrackingEvent, String> trackingEvents = new HashMap<>();
        // When clickUrls is absent, both the click-tracking entry and the click-through URL become
        // empty strings instead of null. viewUrl and closedUrl are stored as they are and may be
        // null.
        trackingEvents.put(TrackingEvent.CLICK_TRACKING, (null != bannerAdvertResponse.clickUrls) ? bannerAdvertResponse.clickUrls.clickTracking : "");
        trackingEvents.put(TrackingEvent.IMPRESSION, bannerAdvertResponse.viewUrl);
        trackingEvents.put(TrackingEvent.CLOSED, bannerAdvertResponse.closedUrl);

        final BannerAdvert bannerAdvert = new BannerAdvert(bannerAdvertResponse.url,
                (null != bannerAdvertResponse.clickUrls) ? bannerAdvertResponse.clickUrls.clickThrough : "",
                bannerAdvertResponse.height,
                bannerAdvertResponse.width,
                bannerAdvertResponse.clickable,
                trackingEvents);

        return bannerAdvert;
    }
}

/*
 * Builds an InAppAdvert from a VideoAdvert. It merges the trackingEvents and contentClickUrls maps
 * into one TrackingEvent map, picks the impression URL by media type, and takes the media URLs
 * from AssetMapper.
 */
package com.welravel.everywhereadvert.datasource.network.mapper;

import com.welravel.everywhereadvert.advert.model.InAppAdvert;
import com.welravel.everywhereadvert.advert.model.TrackingEvent;
import com.welravel.everywhereadvert.datasource.network.model.VideoAdvert;

import com.welravel.uma.core.Transformer;

import java.util.Locale;
import java.util.Map;

/**
 * Mapper for converting a VideoAdvert to a InAppAdvert
 *
 */
public final class InAppAdvertMapper extends Transformer<VideoAdvert, InAppAdvert> {

    private final TrackingMapper trackingMapper;

    private final AssetMapper assetMapper;

    @Override
    public final InAppAdvert transform(final VideoAdvert input) {
        return toInAppAdvert(input);
    }

    public InAppAdvertMapper(TrackingMapper trackingMapper, AssetMapper assetMapper) {
        this.trackingMapper = trackingMapper;
        this.assetMapper = assetMapper;
    }

    public static InAppAdvert toInAppAdvert(final VideoAdvert inAppAdvertResponse) {

        final Map<TrackingEvent, String> trackingEvents = TrackingMapper.toTrackingEvents(inAppAdvertResponse.trackingEvents);
        // Content click URLs are merged second, so for a TrackingEvent present in both maps the
        // contentClickUrls value wins.
        trackingEvents.putAll(TrackingMapper.toTrackingEvents(inAppAdvertResponse.contentClickUrls));
        // The type may use any case: for example, video becomes VIDEO. An unknown name throws
        // IllegalArgumentException, and a null type throws NullPointerException.
        final InAppAdvert.MediaType mediaType = InAppAdvert.MediaType.valueOf(inAppAdvertResponse.type.toUpperCase(Locale.ROOT));

        // VIDEO takes its impression from impressionUrl, while every other media type uses
        // viewUrl.
        if (InAppAdvert.MediaType.VIDEO.equals(mediaType)) {
            trackingEvents.put(TrackingEvent.IMPRESSION, inAppAdvertResponse.impressionUrl);
        } else {
            trackingEvents.put(TrackingEvent.IMPRESSION, inAppAdvertResponse.viewUrl);
        }
        final Map<InAppAdvert.MediaFormat, String> assets = AssetMapper.toAssets(inAppAdvertResponse);

        // Here contentClickUrls must not be null, even though the tracking merge above accepts
        // null.
        return new InAppAdvert(mediaType,
                assets,
                inAppAdvertResponse.contentClickUrls.get("click_through"),
                trackingEvents,
                inAppAdvertResponse.duration,
                inAppAdvertResponse.skipOffset,
                inAppAdvertResponse.skippable,
                inAppAdvertResponse.clickable);
    }
}

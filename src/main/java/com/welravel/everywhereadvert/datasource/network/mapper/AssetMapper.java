/*
 * Collects the media URLs of a VideoAdvert into a map keyed by InAppAdvert.MediaFormat. The
 * landscape and portrait image URLs are added when non-empty, along with any video URLs whose keys
 * are recognised. transform and the static toAssets give the same result, and InAppAdvertMapper
 * calls toAssets directly.
 */
package com.welravel.everywhereadvert.datasource.network.mapper;

import com.welravel.everywhereadvert.advert.model.InAppAdvert;
import com.welravel.everywhereadvert.datasource.network.model.VideoAdvert;

import com.welravel.uma.core.Transformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Mapper to convert a VideoAdvert to a Map<MediaFormat, String>
 *
 */
public final class AssetMapper extends Transformer<VideoAdvert, Map<InAppAdvert.MediaFormat, String>> {

    @Override
    public final Map<InAppAdvert.MediaFormat, String> transform(final VideoAdvert input) {
        return toAssets(input);
    }

    /**
     * A null response throws NullPointerException. Missing or empty fields just leave their keys
     * out, so the result may be an empty map.
     */
    public static Map<InAppAdvert.MediaFormat, String> toAssets(final VideoAdvert inAppAdvertResponse) {
        final Map<InAppAdvert.MediaFormat, String> assets = new HashMap<>();

        if (inAppAdvertResponse.landscapeImageUrl != null && inAppAdvertResponse.landscapeImageUrl.length() > 0) {
            assets.put(InAppAdvert.MediaFormat.IMAGE_LANDSCAPE, inAppAdvertResponse.landscapeImageUrl);
        }

        if (inAppAdvertResponse.portraitImageUrl != null && inAppAdvertResponse.portraitImageUrl.length() > 0) {
            assets.put(InAppAdvert.MediaFormat.IMAGE_PORTRAIT, inAppAdvertResponse.portraitImageUrl);
        }

        if (inAppAdvertResponse.videoUrls != null && !inAppAdvertResponse.videoUrls.isEmpty()) {
            for (final Map.Entry<String, String> entry : inAppAdvertResponse.videoUrls.entrySet()) {
                // Keys other than hls, mpeg-dash and video_mp4 are dropped, and a null key throws
                // NullPointerException from the string switch. Values are copied as they are,
                // including null. For example, {hls: a, webm: b} yields only VIDEO_HLS -> a.
                switch (entry.getKey()) {
                    case "hls":
                        assets.put(InAppAdvert.MediaFormat.VIDEO_HLS, entry.getValue());
                        break;
                    case "mpeg-dash":
                        assets.put(InAppAdvert.MediaFormat.VIDEO_MPEG, entry.getValue());
                        break;
                    case "video_mp4":
                        assets.put(InAppAdvert.MediaFormat.VIDEO_MP4, entry.getValue());
                        break;
                }
            }
        }

        return assets;
    }
}

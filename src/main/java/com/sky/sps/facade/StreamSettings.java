/*
 * Stream preferences holding a video quality, with autoplay and ads both fixed true. No member
 * exposes any of the three fields.
 */
package com.sky.sps.facade;

import com.sky.sps.api.play.payload.VideoQuality;

public final class StreamSettings {
    private VideoQuality quality;
    @SuppressWarnings("unused")
    private boolean autoPlay = true;
    @SuppressWarnings("unused")
    private boolean adsEnabled = true;

    public StreamSettings(final VideoQuality videoQuality) {
        quality = videoQuality;
    }
}

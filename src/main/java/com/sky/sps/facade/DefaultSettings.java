/*
 * Default player settings. The constructor builds two HLS stream profiles, turns on both analytics
 * providers and sets SD quality; ads and autoplay start enabled.
 */
package com.sky.sps.facade;

import com.sky.sps.api.play.payload.AnalyticsProvider;
import com.sky.sps.api.play.payload.AudioCodec;
import com.sky.sps.api.play.payload.ContainerFormat;
import com.sky.sps.api.play.payload.ProtectionType;
import com.sky.sps.api.play.payload.TransportType;
import com.sky.sps.api.play.payload.VideoCodec;
import com.sky.sps.api.play.payload.VideoQuality;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class DefaultSettings {
    public List<AnalyticsProvider> analyticsProviders;
    public List<StreamProfile> profiles;
    @SuppressWarnings("WeakerAccess")
    public boolean adsEnabled = true;
    public String appToken;
    /**
     * TimeUnit converts 30 minutes to 30 × 60 × 1000 = 1,800,000 ms.
     */
    private long timeoutMs = TimeUnit.MINUTES.toMillis(30);
    public boolean autoPlay = true;

    private StreamSettings settings;

    public DefaultSettings() {
        // The two profiles differ only in protection, VGC against NONE; both use HLS transport,
        // H264 video, AAC audio and a TS container.
        final StreamProfile drm = new StreamProfile(TransportType.HLS, ProtectionType.VGC,
                VideoCodec.H264, AudioCodec.AAC, ContainerFormat.TS);
        final StreamProfile noneDrm = new StreamProfile(TransportType.HLS, ProtectionType.NONE,
                VideoCodec.H264, AudioCodec.AAC, ContainerFormat.TS);

        // The list order is kept, with the DRM profile first and the unprotected one second; any
        // code that walks the list meets them in that order.
        profiles = new ArrayList<>();
        profiles.add(drm);
        profiles.add(noneDrm);

        // COMSCORE and CONVIVA, so every value of AnalyticsProvider is enabled by default.
        analyticsProviders = new ArrayList<>();
        analyticsProviders.add(AnalyticsProvider.COMSCORE);
        analyticsProviders.add(AnalyticsProvider.CONVIVA);

        settings = new StreamSettings(VideoQuality.SD);
    }
}

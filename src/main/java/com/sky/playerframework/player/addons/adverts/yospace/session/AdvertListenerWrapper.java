/*
 * AdvertSession adds a wrapper to a session once it comes up initialised, and from then on the
 * session calls the wrapper.
 */
package com.sky.playerframework.player.addons.adverts.yospace.session;

import com.velnodex.android.hls.analytic.AnalyticEventListener;
import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.android.xml.VmapPayload;

/**
 * Registers an AdvertEventListener with a session: passes on the break and advert events and
 * drops the session's other analytic events.
 */
public class AdvertListenerWrapper implements AnalyticEventListener {

    /**
     * Every forwarded event calls it without a check, so a null listener fails on the first event.
     */
    private final AdvertEventListener listener;

    public AdvertListenerWrapper(AdvertEventListener listener) {
        this.listener = listener;
    }

    /**
     * The AdBreak is dropped; the listener learns only that a break started or ended.
     */
    @Override
    public void onAdvertBreakStart(AdBreak adBreak) {
        listener.onAdvertBreakStart();
    }

    @Override
    public void onAdvertBreakEnd(AdBreak adBreak) {
        listener.onAdvertBreakEnd();
    }

    @Override
    public void onAdvertStart(Advert advert) {
        listener.onAdvertStart(advert);
    }

    @Override
    public void onAdvertEnd(Advert advert) {
        listener.onAdvertEnd(advert);
    }

    /**
     * Tracking calls, timeline updates and VAST payloads are ignored, so the listener hears of
     * none of them.
     */
    @Override
    public void onTrackingUrlCalled(Advert advert, String type, String trackingUrl) {
    }

    @Override
    public void onTimelineUpdateReceived(VmapPayload vmap) {
    }

    @Override
    public void onVastReceived(VastPayload vast) {
    }
}

// Stand-in for the ad-insertion SDK's analytic listener (com.velnodex.android.hls.analytic.
// AnalyticEventListener), which no registry serves: what a session tells its listeners.
package com.velnodex.android.hls.analytic;

import com.velnodex.android.hls.analytic.advert.AdBreak;
import com.velnodex.android.hls.analytic.advert.Advert;
import com.velnodex.android.xml.VastPayload;
import com.velnodex.android.xml.VmapPayload;

public interface AnalyticEventListener {

    void onAdvertBreakStart(AdBreak adBreak);

    void onAdvertBreakEnd(AdBreak adBreak);

    void onAdvertStart(Advert advert);

    void onAdvertEnd(Advert advert);

    void onTrackingUrlCalled(Advert advert, String type, String trackingUrl);

    void onTimelineUpdateReceived(VmapPayload vmap);

    void onVastReceived(VastPayload vast);
}

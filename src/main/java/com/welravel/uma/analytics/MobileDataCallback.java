/*
 * Receives Adobe mobile data events and their data maps through the Adobe Config data callback,
 * keeping the AdobeAnalyticsManager it was built with.
 */
package com.welravel.uma.analytics;

import com.adobe.mobile.Config;

import java.util.Map;

public final class MobileDataCallback implements Config.AdobeDataCallback {
    final AdobeAnalyticsManager manager;

    public MobileDataCallback(AdobeAnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void call(Config.MobileDataEvent mobileDataEvent, Map<String, Object> data) {
        new StringBuilder("AdobeDataCallback - mobileDataEvent = ").append(mobileDataEvent);
    }
}

package com.welravel.uma.analytics;

/**
 * Callback for the Adobe mobile data events; the description string it builds is never used.
 */
public final class MobileDataCallback implements com.adobe.mobile.m.a_2 {
    final AdobeAnalyticsManager manager;

    public MobileDataCallback(AdobeAnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public final void a(com.adobe.mobile.m.c mobileDataEvent) {
        new StringBuilder("AdobeDataCallback - mobileDataEvent = ").append(mobileDataEvent);
    }
}

package com.welravel.uma.analytics;

import java.util.concurrent.Callable;

/**
 * {@link Callable} that returns the advertising id of the device.
 */
public final class AdvertisingIdCallable implements Callable {
    /**
     * Gives the advertising id from the device info held by the manager.
     */
    final AdobeAnalyticsManager manager;

    public AdvertisingIdCallable(AdobeAnalyticsManager manager) {
        this.manager = manager;
    }

    @Override
    public final Object call() throws Exception {
        return manager.userSession.getAdvertisingId();
    }
}

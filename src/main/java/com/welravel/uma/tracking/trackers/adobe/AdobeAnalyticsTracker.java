/*
 * Adapts the shared AdobeAnalyticsManager to the tracker interface: configure, error and lifecycle
 * calls pass straight to it, while navigation, messages and startup time are accepted and ignored.
 */
package com.welravel.uma.tracking.trackers.adobe;

import android.app.Activity;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.tracking.trackers.ConfigurableTracker;

public final class AdobeAnalyticsTracker implements ConfigurableTracker {

    /**
     * Supplied by AnalyticsManager, which has already set the SDK configuration stream by the time
     * configure is called here.
     */
    private final AdobeAnalyticsManager umaService;

    public AdobeAnalyticsTracker(final AdobeAnalyticsManager umaService) {
        this.umaService = umaService;
    }

    @Override
    public void configure(final UmaConfigurationModel configurationModel) {
        umaService.configure(configurationModel);
    }

    @Override
    public void trackError(final PlaybackErrorDialog error) {
        umaService.trackError(error);
    }

    @Override
    public void collectLifecycleData(final Activity activity) {
        umaService.collectLifecycleData(activity);
    }

    @Override
    public void pauseLifecycle() {
        umaService.pauseLifecycle();
    }

    /**
     * Navigation is not reported to Adobe, and the same holds for the two methods below.
     */
    @Override
    public void trackNavigation(final NavMenu menuItem) {

    }

    @Override
    public void trackMessage(final String message) {

    }

    @Override
    public void trackStartupTime(final long timeInMilliseconds) {

    }
}

/*
 * Tracker that AnalyticsManager appends last on every configure call, whatever the feature flags
 * say. All its methods except trackStartupTime have empty bodies, and that one builds a US-locale
 * text of the startup time in milliseconds.
 */
package com.welravel.uma.tracking.trackers.logging;

import android.app.Activity;

import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.tracking.trackers.ConfigurableTracker;

import java.util.Locale;

public final class LoggingTracker implements ConfigurableTracker {

    @Override
    public void trackNavigation(final NavMenu menuItem) {

    }

    @Override
    public void trackError(final PlaybackErrorDialog error) {

    }

    @Override
    public void collectLifecycleData(final Activity activity) {

    }

    @Override
    public void pauseLifecycle() {

    }

    @Override
    public void configure(final UmaConfigurationModel configurationModel) {

    }

    @Override
    public void trackMessage(final String message) {

    }

    @Override
    public void trackStartupTime(final long timeInMilliseconds) {
        // Locale.US keeps the digits in ASCII whatever the device locale is.
        String.format(Locale.US,
                "Bootstrap startup time in " + "%d milliseconds", timeInMilliseconds);
    }
}

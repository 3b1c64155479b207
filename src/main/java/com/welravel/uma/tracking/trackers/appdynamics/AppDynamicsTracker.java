/*
 * Reports tracker events to the AppDynamics agent. configure starts instrumentation with the
 * configured app secret and tags the device model. Error dialogs become counter metrics named from
 * priority and title, navigation items and messages become breadcrumbs, and startup time becomes a
 * whole-seconds metric. Lifecycle calls are ignored. AnalyticsManager calls configure before
 * adding this tracker to its list.
 */
package com.welravel.uma.tracking.trackers.appdynamics;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.appdynamics.eumagent.runtime.Instrumentation;
import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.tracking.trackers.ConfigurableTracker;

import java.text.Normalizer;
import java.util.concurrent.TimeUnit;

public final class AppDynamicsTracker implements ConfigurableTracker {

    private final Context context;
    private final TrackerUtils utils;

    public AppDynamicsTracker(final Context context) {
        this.context = context;
        this.utils = new TrackerUtils();
    }

    @Override
    public void configure(final UmaConfigurationModel configurationModel) {
        Instrumentation.start(configurationModel.mAppDynamicsConfiguration.appSecret, context);
        Instrumentation.setUserData("Device model", Build.MODEL);
    }

    @Override
    public void trackError(final PlaybackErrorDialog error) {
        final int priority = error.priority;
        // Each error adds 1 to a metric named from priority and title, so repeats of the same pair
        // accumulate on one metric. For priority -5 and title Net-Error é, the dash becomes DASH
        // and NFD splits é into e plus an accent mark, which the final filter drops, giving MINUS5
        // NetDASHError e. The listed code points become plain spaces instead of vanishing. A null
        // title appends the text null. Integer.MIN_VALUE is handled on its own because negating it
        // overflows back to itself.
        final String title = error.title;
        // Metric name: the code (negative values spelled with "MINUS") followed by the title
        // reduced to plain alphanumeric characters
        Instrumentation.reportMetric(new StringBuilder()
                .append(priority < 0
                        ? priority == Integer.MIN_VALUE
                                ? "MINUS" + String.valueOf(priority).substring(1)
                                : "MINUS" + priority * -1
                        : String.valueOf(priority))
                .append(" ")
                .append(title == null ? null
                        : Normalizer.normalize(title.replaceAll("[-]", "DASH"), Normalizer.Form.NFD)
                                .replaceAll("[\u00a0\u1680\u180e\u2000\u2001\u2002\u2003\u2004\u2005\u2006\u2007\u2008\u2009\u200a\u200b\u202f\u205f\u3000\ufeff]",
                                        " ")
                                .replaceAll("[^A-Za-z0-9 ]", ""))
                .toString(), 1L);
    }

    @Override
    public void collectLifecycleData(final Activity activity) {

    }

    @Override
    public void pauseLifecycle() {

    }

    @Override
    public void trackNavigation(final NavMenu menuItem) {
        // A null item leaves no breadcrumb.
        if (menuItem != null) {
            final String breadcrumb = "Umalytics - Navigation Breadcrumb: " + menuItem.toString();
            Instrumentation.leaveBreadcrumb(breadcrumb);
        }
    }

    @Override
    public void trackMessage(final String message) {
        Instrumentation.leaveBreadcrumb(message);
    }

    @Override
    public void trackStartupTime(final long timeInMilliseconds) {
        // toSeconds truncates, so 2999 ms reports 2 and anything under 1000 ms reports 0.
        Instrumentation.reportMetric("Bootstrap startup time in seconds", TimeUnit.MILLISECONDS.toSeconds(timeInMilliseconds));
    }
}

/*
 * Acts as the application's activity callbacks: it applies the locale, feeds the analytics
 * tracker, and counts started activities to detect moves to the foreground and background.
 * startedUp is static and volatile so that resolveRedirect, a static method, can see it. startedUp
 * becomes true only when onActivityStarted is called with a null activity. From then on, the first
 * activity to start raises onStartup and the last to stop raises onBackgrounded.
 */
package com.welravel.uma;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.welravel.uma.app.bootstrap.BootstrapActivity;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.tracking.AnalyticsTracker;

/**
 * Follows the app's activities: applies the locale to each new one, feeds the analytics lifecycle,
 * and tells the listener when the app comes to the foreground and goes to the background. The app
 * counts as started once its start-up has completed, which the application reports as a start
 * with no activity.
 */
public final class AppLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Told when the started app comes to the foreground or leaves it.
     */
    public interface Listener {
        void onStartup();

        void onBackgrounded();
    }

    /**
     * Static, and never set back to false in this class, so once true it stays true for the life
     * of the process.
     */
    private static volatile boolean startedUp;

    private final Application application;
    private final Listener listener;
    private final AnalyticsTracker analyticsTracker;
    private final LocaleUpdater localeUpdater;
    /**
     * Counts activities between onActivityStarted and onActivityStopped. It counts before start-up
     * too, so the first background report after start-up uses the true number.
     */
    private int startedActivities;

    public AppLifecycleTracker(Application application, Listener listener, AnalyticsTracker analyticsTracker,
                               LocaleUpdater localeUpdater) {
        this.application = application;
        this.listener = listener;
        this.analyticsTracker = analyticsTracker;
        this.localeUpdater = localeUpdater;
    }

    /**
     * An activity launched before the app has started up (for example one that the system brings
     * back after the process was ended) is sent to the start-up screen with its launch intent's
     * extras; null when no redirect is needed.
     */
    public static Intent resolveRedirect(Activity activity, Intent launchIntent) {
        if (startedUp) {
            return null;
        }
        Intent redirect = new Intent(activity, BootstrapActivity.class);
        // Extras are copied only when both the intent and its extras exist; otherwise the redirect
        // carries none.
        if (launchIntent != null && launchIntent.getExtras() != null) {
            redirect.putExtras(launchIntent.getExtras());
        }
        return redirect;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        localeUpdater.applyCurrentLocale(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        boolean toForeground;
        if (activity == null) {
            // The start-up signal: it always reports onStartup, even when no activity is started,
            // and it does not change the counter.
            startedUp = true;
            toForeground = true;
        } else {
            startedActivities++;
            // Example: with startedUp true, a count going from 0 to 1 reports; a second activity
            // starting (count 2) does not. Before start-up, no start reports.
            toForeground = startedUp && startedActivities == 1;
        }
        if (toForeground) {
            // The locale is applied to the application before the listener runs.
            localeUpdater.applyCurrentLocale(application);
            listener.onStartup();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        analyticsTracker.collectLifecycleData(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        analyticsTracker.pauseLifecycle();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The guard keeps the count from going negative if a stop arrives without a counted start.
        if (startedActivities > 0) {
            startedActivities--;
            // Before start-up the count still drops, but no background report is made.
            if (startedActivities == 0 && startedUp) {
                listener.onBackgrounded();
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}

/*
 * Sends tracker events to Sentry. configure initialises the client with the configured key and
 * attaches a stable user id. Errors and startup time are captured as events, and navigation items
 * and messages are recorded as INFO breadcrumbs on the current Sentry context. Lifecycle calls are
 * ignored. Events are built from getScope, which uses the stored scope builder when one is set and
 * a new one otherwise.
 */
package com.welravel.uma.tracking.trackers.sentry;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.tracking.trackers.ConfigurableTracker;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;
import io.sentry.event.Breadcrumb;
import io.sentry.event.BreadcrumbBuilder;
import io.sentry.event.Event;
import io.sentry.event.EventBuilder;
import io.sentry.event.UserBuilder;

import java.util.UUID;

public final class SentryTracker implements ConfigurableTracker {
    private final Context context;
    private EventBuilder scope;

    public SentryTracker(final Context context) {
        this.context = context;
    }

    @Override
    public void configure(final UmaConfigurationModel configurationModel) {
        Sentry.init(configurationModel.mSentryConfiguration.clientKey, new AndroidSentryClientFactory(context));
        final io.sentry.context.Context client = Sentry.getContext();
        final UserBuilder userBuilder = new UserBuilder();
        final SharedPreferences preferences = context.getSharedPreferences("SENTRY_PREFERENCES",
                Context.MODE_PRIVATE);
        // The user id is kept in private preferences so it stays the same across launches. On
        // first run the stored value is empty, so a random UUID is generated and saved with apply,
        // which writes asynchronously.
        String sentryIdString = preferences.getString("SENTRY_ID", "");
        if (sentryIdString.isEmpty()) {
            sentryIdString = UUID.randomUUID().toString();
            preferences.edit().putString("SENTRY_ID", sentryIdString).apply();
        }
        userBuilder.setId(sentryIdString);
        client.setUser(userBuilder.build());
    }

    @Override
    public void trackError(final PlaybackErrorDialog error) {
        // The error title becomes the extra's key and the priority, as text, its value; for
        // example, title Timeout with priority 3 adds Timeout = 3 to a Module error event at ERROR
        // level.
        Sentry.capture(getScope().withMessage("Module error")
                .withExtra(error.title, (Object) String.valueOf(error.priority))
                .withLevel(Event.Level.ERROR)
                .build());
    }

    @Override
    public void collectLifecycleData(final Activity activity) {

    }

    @Override
    public void pauseLifecycle() {

    }

    @Override
    public void trackNavigation(final NavMenu menuItem) {
        if (menuItem != null) {
            final String breadcrumb = "Umalytics - Navigation Breadcrumb: " + menuItem.toString();
            sendBreadcrumb(breadcrumb);
        }
    }

    @Override
    public void trackStartupTime(final long timeInMilliseconds) {
        // Sent as an INFO event carrying the raw milliseconds as text, unlike AppDynamics, which
        // reports seconds.
        Sentry.capture(getScope().withMessage("Bootstrap time")
                .withExtra("Time in millis", (Object) String.valueOf(timeInMilliseconds))
                .withLevel(Event.Level.INFO)
                .build());
    }

    @Override
    public void trackMessage(final String message) {
        sendBreadcrumb(message);
    }

    private EventBuilder getScope() {
        return scope != null ? scope : new EventBuilder();
    }

    /**
     * Breadcrumbs are recorded on Sentry's current context, so they go out with later captured
     * events rather than being sent on their own.
     */
    private static void sendBreadcrumb(String breadcrumb) {
        final io.sentry.context.Context client = Sentry.getContext();
        final BreadcrumbBuilder breadcrumbBuilder = new BreadcrumbBuilder();
        breadcrumbBuilder.setMessage(breadcrumb);
        breadcrumbBuilder.setLevel(Breadcrumb.Level.INFO);
        client.recordBreadcrumb(breadcrumbBuilder.build());
    }
}

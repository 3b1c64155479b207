package com.welravel.uma.tracking.trackers.sentry;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welravel.uma.app.configuration.model.UmaConfigurationModel;
import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.navigation.NavMenu;
import com.welravel.uma.tracking.trackers.ConfigurableTracker;

import io.a.b_2;
import io.a.h.c;
import io.a.h.d;
import io.a.h.f;
import io.a.h.g;

import java.util.UUID;

/**
 * Reports errors and startup time as events and navigation and messages as breadcrumbs. configure
 * must run first, since every other call uses the client it sets up.
 */
public final class SentryTracker implements ConfigurableTracker {
    private final Context context;
    private d scope;

    public SentryTracker(final Context context) {
        this.context = context;
    }

    @Override
    public void configure(final UmaConfigurationModel configurationModel) {
        b_2.a(configurationModel.mSentryConfiguration.dsn, new io.a.a.a_2(context));
        final io.a.e.a_2 client = b_2.a();
        final g userBuilder = new g();
        final SharedPreferences preferences = context.getSharedPreferences("SENTRY_PREFERENCES",
                Context.MODE_PRIVATE);
        // A random UUID is stored on first run and reused afterwards, so the same install keeps
        // one user id across launches. An empty stored value counts as absent.
        String sentryIdString = preferences.getString("SENTRY_ID", "");
        if (sentryIdString.isEmpty()) {
            sentryIdString = UUID.randomUUID().toString();
            preferences.edit().putString("SENTRY_ID", sentryIdString).apply();
        }
        userBuilder.a = sentryIdString;
        client.b = new f(userBuilder.a, userBuilder.b, userBuilder.c, userBuilder.d, userBuilder.e);
    }

    @Override
    public void trackError(final PlaybackErrorDialog error) {
        // The error title is used as the tag key and the priority as its value.
        b_2.a(getScope().a("Module error")
                .a(error.title, (Object) String.valueOf(error.priority))
                .a(c.a_2.ERROR)
                .a());
    }

    @Override
    public void collectLifecycleData2(final Activity activity) {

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
        b_2.a(getScope().a("Bootstrap time")
                .a("Time in millis", (Object) String.valueOf(timeInMilliseconds))
                .a(c.a_2.INFO)
                .a());
    }

    @Override
    public void trackMessage(final String message) {
        sendBreadcrumb(message);
    }

    /**
     * scope is never assigned, so each call builds a fresh scope and nothing carries over between
     * events.
     */
    private d getScope() {
        return scope != null ? scope : new d();
    }

    /**
     * Every breadcrumb is sent at INFO level, whatever its source.
     */
    private static void sendBreadcrumb(String breadcrumb) {
        final io.a.e.a_2 client = b_2.a();
        final io.a.h.b_2 breadcrumbBuilder = new io.a.h.b_2();
        breadcrumbBuilder.d = breadcrumb;
        breadcrumbBuilder.c = io.a.h.a_2.a_3.INFO;
        client.a(new io.a.h.a_2(breadcrumbBuilder.a, breadcrumbBuilder.b, breadcrumbBuilder.c,
                breadcrumbBuilder.d, breadcrumbBuilder.e, breadcrumbBuilder.f));
    }
}

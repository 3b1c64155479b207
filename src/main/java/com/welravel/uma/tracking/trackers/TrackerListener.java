/*
 * Events every tracker receives: error dialogs, navigation menu items, free-text messages, startup
 * time in milliseconds, and activity lifecycle collection and pause.
 */
package com.welravel.uma.tracking.trackers;

import android.app.Activity;

import com.welravel.uma.app.events.PlaybackErrorDialog;
import com.welravel.uma.app.navigation.NavMenu;

/**
 * Common tracker interface for bootstrap tracking
 */
public interface TrackerListener {

    void pauseLifecycle();

    void trackStartupTime(final long timeInMillis);

    void collectLifecycleData(Activity activity);

    void trackNavigation(NavMenu navigationBreadCrumb);

    void trackError(PlaybackErrorDialog errorData);

    void trackMessage(String message);
}

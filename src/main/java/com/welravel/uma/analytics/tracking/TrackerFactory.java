/*
 * Builds KeepAliveTask instances, passing the handler, listener, player type and app version
 * straight to its constructor.
 */
package com.welravel.uma.analytics.tracking;

import android.os.Handler;

import com.welravel.uma.analytics.KeepAliveTask;
import com.welravel.uma.analytics.TrackingListener;

public final class TrackerFactory {

    /**
     * Creates a new task on every call.
     */
    public static KeepAliveTask createTracker(Handler handler,
                                              TrackingListener context,
                                              String player_type,
                                              String app_version) {
        return new KeepAliveTask(handler, context, player_type, app_version);
    }
}

package com.welravel.uma.analytics;

import android.os.Handler;

import java.util.HashMap;

/***
 * A task that periodically sends a keep alive event to the tracker.
 */
public final class KeepAliveTask {
    final TrackingListener tracker;
    String key;
    String value;
    public final Handler handler;

    public KeepAliveTask(Handler handler, TrackingListener tracker, String key, String value) {
        this.handler = handler;
        this.tracker = tracker;
        this.key = key;
        this.value = value;
    }

    /**
     * The Runnable that sends the keep alive event and schedules itself again.
     */
    public final Runnable keepAliveRunnable = new Runnable() {
        @Override
        public void run() {
            HashMap<String, Object> keepAliveData = new HashMap<String, Object>();
            // Reads key and value at each run, so changing them affects later events.
            keepAliveData.put("keepAlive", "event400");
            keepAliveData.put(key, value);

            tracker.trackEvent("keepAlive", keepAliveData);

            handler.postDelayed(this, TimeoutConstants.KEEP_ALIVE_INTERVAL);
        }
    };
}

package com.welravel.uma.analytics;

import android.content.Context;
import android.os.Handler;

import com.welravel.uma.utils.date.DateFormatter;

import java.util.HashMap;

/**
 * Holds the pending videoStreamPlay event, which is sent to the listener through the given
 * handler.
 */
public final class StreamPlayScheduler {
    public final Context context;
    public final DateFormatter timeProvider;
    public final Handler handler;
    public final TrackingListener listener;

    public final HashMap<String, Object> params = new HashMap<>();
    /**
     * Pending play event.
     */
    public PlayEventRunnable pendingPlay;

    // 1 before a play event is created, 0 once it is created, 2 once it has been sent
    public int state = 1;

    public StreamPlayScheduler(Context context,
                               DateFormatter timeSource,
                               final Handler handler,
                               final TrackingListener listener) {
        this.context = context;
        this.timeProvider = timeSource;
        this.handler = handler;
        this.listener = listener;
    }

    /**
     * {@code Runnable} that sends the {@code videoStreamPlay} event when it runs.
     */
    public final class PlayEventRunnable implements Runnable {

        private final HashMap<String, Object> params;

        /**
         * @param params The parameters of the {@code videoStreamPlay} event that will be sent using
         *               {@link TrackingListener#trackEvent(String, java.util.Map)}.
         */
        public PlayEventRunnable(final HashMap<String, Object> params) {
            // Creating the runnable sets the scheduler to 0 even if it is never posted.
            state = 0;
            this.params = params;
        }

        /**
         * Sends the stored parameters to the {@link TrackingListener}.
         */
        @Override
        public void run() {
            // State becomes 2 before sending, so even if trackEvent throws, the event counts as
            // sent.
            state = 2;
            listener.trackEvent("videoStreamPlay", params);
        }
    }
}

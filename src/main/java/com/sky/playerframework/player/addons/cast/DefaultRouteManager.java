/*
 * attach takes the listener and context. resume starts discovery and the receiver and reports the
 * current state, stop undoes both, and release stops and forgets the listener and context. The
 * listener sits in the shared RouteCallbacks, which both the discovery and the receiver report to.
 */
package com.sky.playerframework.player.addons.cast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the routes while the screen is started; the broadcasts of the filter (display plugging)
 * make it check the routes again.
 */
public class DefaultRouteManager implements RouteManager {

    private final RouteDiscovery discovery;
    private final RouteCallbacks callbacks;
    private final IntentFilter filter;
    private Context context;
    /**
     * Guards against registering the receiver twice, or unregistering one that is not registered,
     * which Android rejects with an exception.
     */
    private boolean started;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast matching the filter triggers a fresh check of the discovery, whatever
            // the intent holds.
            callbacks.onExternalDisplayChanged(discovery.isExternalDisplayActive());
        }
    };

    public DefaultRouteManager(RouteDiscovery discovery, RouteCallbacks callbacks, IntentFilter filter) {
        this.discovery = discovery;
        this.callbacks = callbacks;
        this.filter = filter;
    }

    @Override
    public void attach(Listener listener, Activity activity) {
        callbacks.listener = listener;
        // The application context outlives the activity, so keeping it does not hold the activity.
        context = activity.getApplicationContext();
    }

    @Override
    public void resume() {
        // Does nothing before attach or after release, when context is null, and nothing when
        // already started.
        if (context != null && !started) {
            started = true;
            discovery.start(context, callbacks);
            context.registerReceiver(receiver, filter);
            // Reports at once, since a route selected before start raises no event.
            callbacks.onExternalDisplayChanged(discovery.isExternalDisplayActive());
        }
    }

    @Override
    public void stop() {
        if (started) {
            started = false;
            discovery.stop();
            context.unregisterReceiver(receiver);
        }
    }

    /** Nothing plays any more, so the routes no longer matter until the next resume. */
    @Override
    public void onPlaybackStopped() {
        stop();
    }

    @Override
    public void release() {
        // stop comes before context is cleared, because unregistering the receiver needs it.
        stop();
        callbacks.listener = null;
        context = null;
    }
}

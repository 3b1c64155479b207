/*
 * Drives DefaultRouteManager with a fake RouteDiscovery, whose external-display flag the test sets
 * by hand, and a Screen listener that logs each hide or show call in order. The one test resumes
 * with an external display active, lets the display go away, stops playback and resumes again. It
 * then checks the logged sequence of calls.
 */
package com.sky.playerframework.player.addons.cast;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultRouteManagerTest {

    private static final class Discovery implements RouteDiscovery {
        boolean external;
        RouteCallbacks callbacks;

        /**
         * start keeps the callbacks so the test can fire display changes, and stop clears them,
         * which shows whether the manager stopped discovery.
         */
        @Override public void start(Context context, RouteCallbacks routeCallbacks) { callbacks = routeCallbacks; }
        @Override public void stop() { callbacks = null; }
        @Override public boolean isExternalDisplayActive() { return external; }
    }

    private static final class Screen implements RouteManager.Listener {
        final StringBuilder calls = new StringBuilder();

        @Override public void hideVideo() { calls.append("hide "); }
        @Override public void showVideo() { calls.append("show "); }
    }

    @Test
    public void videoIsHiddenWhileAnExternalDisplayShowsTheRoute() {
        Discovery discovery = new Discovery();
        Screen screen = new Screen();
        DefaultRouteManager manager = new DefaultRouteManager(discovery, new RouteCallbacks(), new IntentFilter());
        manager.attach(screen, Robolectric.buildActivity(Activity.class).get());

        discovery.external = true;
        // On resume the manager asks the discovery whether an external display is active; it is,
        // so the video is hidden.
        manager.resume();
        discovery.external = false;
        discovery.callbacks.onExternalDisplayChanged(false);
        // Stopping playback must stop discovery, which leaves the callbacks null.
        manager.onPlaybackStopped();
        assertEquals(null, discovery.callbacks);
        manager.resume();
        manager.release();

        // One hide from the first resume, then two shows from the later steps, none of which has
        // an external display active.
        assertEquals("hide show show ", screen.calls.toString());
    }
}

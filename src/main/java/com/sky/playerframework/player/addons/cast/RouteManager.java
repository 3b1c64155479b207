/*
 * DefaultRouteManager expects attach first, then resume and stop as the screen starts and stops,
 * and release last; after release it needs a new attach.
 */
package com.sky.playerframework.player.addons.cast;

import android.app.Activity;

/**
 * Keeps protected video off external displays: while a media route shows on a presentation
 * display (HDMI, wireless display), the listener hides the video; when it goes, it shows it again.
 */
public interface RouteManager {

    interface Listener {
        void hideVideo();

        void showVideo();
    }

    void attach(Listener listener, Activity activity);

    /** Starts watching the routes and tells the listener what it finds now. */
    void resume();

    void stop();

    /**
     * DefaultRouteManager treats this as stop.
     */
    void onPlaybackStopped();

    void release();
}

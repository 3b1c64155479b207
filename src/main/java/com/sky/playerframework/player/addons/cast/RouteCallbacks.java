/*
 * Both discovery classes and DefaultRouteManager's receiver report here; true hides the video and
 * false shows it.
 */
package com.sky.playerframework.player.addons.cast;

/**
 * Passes route changes on to the route manager's listener.
 */
public class RouteCallbacks {

    RouteManager.Listener listener;

    public void onExternalDisplayChanged(boolean active) {
        // The field is read once into a local, so a release that clears it between the check and
        // the call cannot cause a call on null.
        RouteManager.Listener current = listener;
        if (current != null) {
            if (active) {
                current.hideVideo();
            } else {
                current.showVideo();
            }
        }
    }
}

/*
 * start registers for live video route events, and each selection change recomputes the state and
 * passes it to the callbacks; stop unregisters and drops the callbacks. The selected route is
 * compared with the default route by reference.
 */
package com.sky.playerframework.player.addons.cast;

import android.content.Context;
import android.media.MediaRouter;
import android.os.Build;
import android.support.v7.media.MediaRouteSelector;

/**
 * Route discovery for devices before API 17, which report no presentation display: any selected
 * live video route other than the device's own counts as external.
 */
public class LegacyRouteDiscovery extends MediaRouter.SimpleCallback implements RouteDiscovery {

    final MediaRouteSelector selector;
    private MediaRouter mediaRouter;
    private RouteCallbacks callbacks;

    public LegacyRouteDiscovery(MediaRouteSelector selector) {
        this.selector = selector;
    }

    @Override
    public void start(Context context, RouteCallbacks routeCallbacks) {
        callbacks = routeCallbacks;
        // getSystemService may give null; then no events come and isExternalDisplayActive reports
        // false.
        mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        if (mediaRouter != null) {
            mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, this);
        }
    }

    @Override
    public void stop() {
        if (mediaRouter != null) {
            mediaRouter.removeCallback(this);
        }
        // Events that arrive after stop find no callbacks and are ignored.
        callbacks = null;
    }

    @Override
    public boolean isExternalDisplayActive() {
        if (mediaRouter == null) {
            return false;
        }
        MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        // getDefaultRoute exists from API 18; below it, the first route stands for the default.
        // Example: on API 17 with another route selected, it differs from route 0, so the result
        // is true.
        MediaRouter.RouteInfo defaultRoute = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2
                ? mediaRouter.getDefaultRoute() : mediaRouter.getRouteAt(0);
        return route != null && route != defaultRoute;
    }

    @Override
    public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
        // Recomputes from the router rather than from info, so the report is the current
        // selection.
        if (callbacks != null) {
            callbacks.onExternalDisplayChanged(isExternalDisplayActive());
        }
    }

    @Override
    public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
        if (callbacks != null) {
            callbacks.onExternalDisplayChanged(isExternalDisplayActive());
        }
    }
}

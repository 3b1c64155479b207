/*
 * start registers for live video route events; selection changes and presentation display changes
 * each trigger a report of the recomputed state, while stop unregisters and drops the callbacks.
 */
package com.sky.playerframework.player.addons.cast;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaRouter;
import android.os.Build;

/**
 * Route discovery through the platform MediaRouter (API 17+): the selected live video route is
 * external when it has a presentation display.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
public class MediaRouterDiscovery extends MediaRouter.SimpleCallback implements RouteDiscovery {

    private MediaRouter mediaRouter;
    private RouteCallbacks callbacks;

    @Override
    public void start(Context context, RouteCallbacks routeCallbacks) {
        callbacks = routeCallbacks;
        mediaRouter = (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
        // A null router leaves discovery idle: no events come, and isExternalDisplayActive returns
        // false.
        if (mediaRouter != null) {
            mediaRouter.addCallback(MediaRouter.ROUTE_TYPE_LIVE_VIDEO, this);
        }
    }

    @Override
    public void stop() {
        if (mediaRouter != null) {
            mediaRouter.removeCallback(this);
        }
        callbacks = null;
    }

    @Override
    public boolean isExternalDisplayActive() {
        if (mediaRouter == null) {
            return false;
        }
        MediaRouter.RouteInfo route = mediaRouter.getSelectedRoute(MediaRouter.ROUTE_TYPE_LIVE_VIDEO);
        // A selected route counts only while it has a presentation display.
        return route != null && route.getPresentationDisplay() != null;
    }

    @Override
    public void onRouteSelected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
        report();
    }

    @Override
    public void onRouteUnselected(MediaRouter router, int type, MediaRouter.RouteInfo info) {
        report();
    }

    /**
     * A selected route can gain or lose its display without being reselected, so this event is
     * needed too.
     */
    @Override
    public void onRoutePresentationDisplayChanged(MediaRouter router, MediaRouter.RouteInfo info) {
        report();
    }

    /**
     * Ignores events after stop, when callbacks is null; the state is read from the router, not
     * from the event.
     */
    private void report() {
        if (callbacks != null) {
            callbacks.onExternalDisplayChanged(isExternalDisplayActive());
        }
    }
}

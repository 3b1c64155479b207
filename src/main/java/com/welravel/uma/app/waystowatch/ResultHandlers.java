/*
 * Builds the fixed set of strategies in order: the single item strategy first, the refresh handler
 * second. RefreshResultHandler accepts every query, so in a first-match scan it must stay last or
 * the single item strategy is never reached.
 */
package com.welravel.uma.app.waystowatch;

import android.content.Context;

import com.welravel.uma.analytics.AdobeAnalyticsManager;

import java.util.Arrays;
import java.util.List;

/**
 * This is just a helper class to contain all the possible result handlers.
 */
final class ResultHandlers {

    final List<ResultHandler> handlers;

    public ResultHandlers(Context context, WaysToWatchFragment fragment,
                          WaysToWatchFragment.MenuRefreshListener refreshListener,
                          AdobeAnalyticsManager analyticsManager,
                          boolean enablePendingPlayables) {
        // Arrays.asList gives a fixed-size list: add and remove throw
        // UnsupportedOperationException.
        handlers = Arrays.asList(
                new SingleItemStrategy(context, fragment, enablePendingPlayables, analyticsManager),
                new RefreshResultHandler(fragment, refreshListener, analyticsManager)
        );
    }
}

/*
 * Wraps a LoginWatchAction under the same title. On execute it runs that action, then records a
 * watch-from-start analytics event for the given programme.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.ProgrammeInfo;

public final class WatchAction extends ActionButton {

    private final LoginWatchAction watchAction;
    private ProgrammeInfo downloadRequest;
    private final AdobeAnalyticsManager analytics;

    public WatchAction(final ActionHolder holder,
                       final LoginWatchAction watchAction,
                       final ProgrammeInfo downloadRequest,
                       final AdobeAnalyticsManager analytics) {

        // The title is copied from the wrapped action, so watchAction must be non-null here.
        super(holder, watchAction.titleRes);

        this.watchAction = watchAction;
        this.analytics = analytics;
        this.downloadRequest = downloadRequest;
        buttonType = ButtonType.WATCH;
    }

    @Override
    public void execute(ActionHost host) {

        // The wrapped action runs first, which notifies the host and starts playback. If that
        // throws, the analytics event below is not recorded.
        watchAction.execute(host);
        analytics.trackWatchFromStart(downloadRequest);

    }
}

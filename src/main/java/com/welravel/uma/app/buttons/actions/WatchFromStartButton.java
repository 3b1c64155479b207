/*
 * A ServiceAction with the watch-from-start title that also records an analytics event for the
 * stored programme info each time it runs.
 */
package com.welravel.uma.app.buttons.actions;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.analytics.ProgrammeInfo;
import com.welravel.uma.services.commands.BoxCommand;
import com.welravel.uma.services.commands.CommandConsumer;

public final class WatchFromStartButton
        extends ServiceAction {
    private final ProgrammeInfo downloader;
    private final AdobeAnalyticsManager analytics;

    public WatchFromStartButton(final CommandConsumer manager, final ButtonType type,
                                final BoxCommand cmd, final ActionHolder orientationController, final AdobeAnalyticsManager adobeAnalyticsManager, final ProgrammeInfo programmeInfo) {
        super(manager, type, R.string.more_options_watch_from_start_button_title, cmd, orientationController);
        downloader = programmeInfo;
        analytics = adobeAnalyticsManager;
    }

    @Override
    public final void execute(final ActionHost host) {
        // The superclass action runs first and tracking follows, unconditionally. If super.execute
        // throws, nothing is tracked.
        super.execute(host);
        analytics.trackWatchFromStart(downloader);
    }
}

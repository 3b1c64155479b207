// Stand-in for Adobe's media heartbeat library (not served by any registry): keeps the
// reporting configuration that would be sent with each hit.
package com.adobe.media.heartbeat.plugins.reporting;

import com.adobe.media.core.plugin.Tracker;
import com.adobe.media.heartbeat.ErrorInfo;

public final class VersionTracker extends Tracker {
    private final ReportingErrorListener listener;
    public PlayerConfig config;

    public VersionTracker(ReportingErrorListener listener) {
        this.listener = listener;
    }

    public void configure(PlayerConfig config) {
        if (config == null || config.id == null || config.id.isEmpty()) {
            listener.onError(new ErrorInfo("VersionTracker", "A tracking id is required."));
            return;
        }
        this.config = config;
    }
}

// Stand-in for Adobe's media heartbeat library (not served by any registry): starts and stops
// a session's trackers together.
package com.adobe.media.heartbeat;

import com.adobe.media.core.plugin.Tracker;

import java.util.ArrayList;
import java.util.List;

public final class TrackerGroup {
    private final List<Tracker> trackers;
    private TrackerSettings settings;

    public TrackerGroup(List<Tracker> trackers) {
        this.trackers = new ArrayList<>(trackers);
    }

    public void start(TrackerSettings settings) {
        this.settings = settings;
        for (Tracker tracker : trackers) {
            tracker.start();
        }
    }

    public void stop() {
        for (Tracker tracker : trackers) {
            tracker.stop();
        }
        settings = null;
    }

    public boolean isStarted() {
        return settings != null;
    }
}

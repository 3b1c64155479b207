// Stand-in for Adobe's media heartbeat library (not served by any registry): base of the
// trackers that a TrackerGroup starts and stops together.
package com.adobe.media.core.plugin;

public abstract class Tracker {
    protected boolean running;

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}

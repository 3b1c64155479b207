// Stand-in for Adobe's media heartbeat library (not served by any registry): the logger that
// MediaHeartbeat writes its trace to, through java.util.logging while enabled.
package com.adobe.media.core;

import com.adobe.heartbeat.base.logging.Logger;

public class TraceLogger implements Logger {
    private static final java.util.logging.Logger LOG = java.util.logging.Logger.getLogger("MediaHeartbeat");
    private boolean enabled;

    public void enable() {
        enabled = true;
    }

    public void disable() {
        enabled = false;
    }

    @Override
    public void debug(String tag) {
        if (enabled) {
            LOG.fine(tag);
        }
    }

    @Override
    public void trace(String tag) {
        if (enabled) {
            LOG.finer(tag);
        }
    }

    @Override
    public void warn(String tag) {
        if (enabled) {
            LOG.warning(tag);
        }
    }

    public static void error(String tag) {
        LOG.severe(tag);
    }
}

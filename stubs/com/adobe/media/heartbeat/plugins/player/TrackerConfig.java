// Stand-in for Adobe's media heartbeat library (not served by any registry): a PlayerTracker's
// configuration.
package com.adobe.media.heartbeat.plugins.player;

public final class TrackerConfig {
    public String name;
    public boolean enabled;
}

// Stand-in for Adobe's media heartbeat library (not served by any registry): settings with
// which a TrackerGroup starts.
package com.adobe.media.heartbeat;

public final class TrackerSettings {
    public boolean enabled;
}

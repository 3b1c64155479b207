// Stand-in for Adobe's media heartbeat library (not served by any registry): the event details
// of a hit, copied into each HitBuilder and HitBundle.
package com.adobe.analytics.media.tracking.core.data.hit.model;

import java.util.HashMap;

public final class EventInfo {
    public final HashMap<String, Object> values = new HashMap<>();

    public EventInfo() {
    }

    /** A null source gives empty event details. */
    public EventInfo(EventInfo other) {
        if (other != null) {
            values.putAll(other.values);
        }
    }
}

// Stand-in for Adobe's media heartbeat library (not served by any registry): the custom
// metadata of a hit, copied into each HitBundle.
package com.adobe.analytics.media.tracking.core.data.hit.model;

import java.util.HashMap;

public final class CustomData {
    public final HashMap<String, String> values = new HashMap<>();

    public CustomData() {
    }

    /** A null source gives empty custom data. */
    public CustomData(CustomData other) {
        if (other != null) {
            values.putAll(other.values);
        }
    }
}

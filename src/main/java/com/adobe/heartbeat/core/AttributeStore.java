/*
 * Keeps arbitrary values by string key in a hash map, with a version number and an enabled flag
 * that starts true.
 */
package com.adobe.heartbeat.core;

import java.util.HashMap;
import java.util.Map;

public final class AttributeStore {
    int version;
    boolean enabled = true;
    private Map<String, Object> attributes = new HashMap();

    public final void setAttribute(String key, Object value) {
        this.attributes.put(key, value);
    }

    public final Object getAttribute(String key) {
        // Yields null both for a missing key and for a key stored with null.
        return this.attributes.get(key) != null ? this.attributes.get(key) : null;
    }
}

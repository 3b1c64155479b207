/*
 * Holds a mutable map of error event attributes, empty when created.
 */
package com.welravel.uma.analytics;

import java.util.HashMap;
import java.util.Map;

public final class ErrorEventData {
    Map<String, Object> attributes;

    public ErrorEventData() {
        attributes = new HashMap<>();
    }

}

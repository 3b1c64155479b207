/*
 * Holds a mutable map of search event attributes, initially empty.
 */
package com.welravel.uma.analytics;

import java.util.HashMap;

public final class SearchEventData {
    HashMap<String, Object> attributes;

    public SearchEventData() {
        attributes = new HashMap<>();
    }

}

/*
 * Holds one raw Map reference in a public final field, without copying or converting it.
 */
package com.appdynamics.eumagent.runtime.events;

import java.util.Map;

public class MapWrapper {
    public final Map map;

    public MapWrapper(Map map) {
        this.map = map;
    }
}

/*
 * Stand-in for NexNetAddrTable of the NexPlayer video engine, a native renderer that is not rebuilt.
 * Host name to address entries that the engine applies to the URLs it opens.
 */
package com.lanlaza.nexplayerengine;

import java.util.LinkedHashMap;
import java.util.Map;

public final class NexNetAddrTable {
    final Map<String, String> entries = new LinkedHashMap<>();

    public void addEntry(String host, String address) {
        entries.put(host, address);
    }
}

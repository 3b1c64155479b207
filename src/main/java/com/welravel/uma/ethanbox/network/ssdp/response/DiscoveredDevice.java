package com.welravel.uma.ethanbox.network.ssdp.response;

import java.util.ArrayList;
import java.util.List;

/**
 * Describes a grouping of responses from a single UUID.
 */
public final class DiscoveredDevice {

    public String uuid;

    public List<SsdpResponse> responses;

    public long lastSeen;

    public boolean done;

    /**
     * Starts with an empty response list, lastSeen of 0 and done false.
     */
    public DiscoveredDevice(final String uuid) {
        this.uuid = uuid;
        responses = new ArrayList<>();
        done = false;
    }
}

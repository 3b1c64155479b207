// Stand-in for the Conviva 2.x Android SDK (the registry serves only 4.x, which lacks this API):
// the metadata of a monitored session.
package com.conviva.api;

import java.util.Map;

/**
 * The Conviva library's ContentMetadata also has fields such as defaultResource and
 * defaultBitrateKbps, which this stub lacks.
 */
public class ContentMetadata {
    public String assetName;
    public Map<String, String> custom;
    public String viewerId;
    public String applicationName;
    public String streamUrl;
    public StreamType streamType = StreamType.UNKNOWN;
    public int duration = -1;

    public enum StreamType {
        UNKNOWN,
        LIVE,
        VOD
    }
}

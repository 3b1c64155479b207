/*
 * Builds keyed maps of media properties and compares them. The factories fill a fresh instance
 * through put, which drops null keys and null values, so through get an absent key reads the same
 * as a null value. matchesAllKeys compares two instances over the fixed key list only, and ignores
 * any key outside it.
 */
package com.adobe.heartbeat.core;

import java.util.HashMap;
import java.util.Map;

public final class ContextData {
    static String nameKey = "name";
    static String videoIdKey = "videoId";
    static String adIdKey = "adId";
    static String lengthKey = "length";
    static String playheadKey = "playhead";
    static String streamTypeKey = "streamType";
    static String positionKey = "position";
    static String startTimeKey = "startTime";
    static String bitrateKey = "bitrate";
    static String fpsKey = "fps";
    static String droppedFramesKey = "droppedFrames";
    static String startupTimeKey = "startupTime";
    static String timedMetadataKey = "timedMetadata";
    /**
     * This is the key set that matchesAllKeys walks, so a new key constant takes part in
     * comparison only once it is listed here.
     */
    private static String[] allKeys = {nameKey, videoIdKey, adIdKey, lengthKey, playheadKey, streamTypeKey, positionKey, startTimeKey, bitrateKey, fpsKey, droppedFramesKey, droppedFramesKey, startupTimeKey, timedMetadataKey};
    private Map<String, Object> data = new HashMap();

    public final void put(String key, Object value) {
        if (!(key == null || value == null)) {
            this.data.put(key, value);
        }
    }

    public final Object get(String key) {
        return key != null ? this.data.get(key) : null;
    }

    /**
     * A null argument leaves its key absent, because put skips null values.
     */
    public static ContextData createVideoData(String name, String videoId, Double length, String streamType) {
        ContextData contextData = new ContextData();
        contextData.put(videoIdKey, videoId);
        contextData.put(nameKey, name);
        contextData.put(lengthKey, length);
        // The playhead always starts at 0.0, whatever the arguments.
        contextData.put(playheadKey, Double.valueOf(0.0d));
        // A null stream type falls back to "vod", so video data always carries a stream type.
        if (streamType == null) {
            streamType = "vod";
        }
        contextData.put(streamTypeKey, streamType);
        return contextData;
    }

    public static ContextData createQualityData(Long bitrate, Double startupTime, Double fps, Long droppedFrames) {
        ContextData contextData = new ContextData();
        contextData.put(bitrateKey, bitrate);
        contextData.put(fpsKey, fps);
        contextData.put(droppedFramesKey, droppedFrames);
        contextData.put(startupTimeKey, startupTime);
        return contextData;
    }

    /**
     * Compares by value, so equal but distinct boxed numbers or strings count as matching;
     * absent keys on both sides match. A null other always returns false.
     */
    final boolean matchesAllKeys(ContextData other) {
        if (other != null) {
            for (String key : allKeys) {
                // Fails when only one side has the key or when both have unequal values; for
                // example, a bitrate of 800 against an absent bitrate returns false.
                if (get(key) == null ? other.get(key) != null : !get(key).equals(other.get(key))) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }
}

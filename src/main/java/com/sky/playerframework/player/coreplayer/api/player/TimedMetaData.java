/*
 * A string key/value tag store for timed metadata, filled by putTag and read by getTag.
 */
package com.sky.playerframework.player.coreplayer.api.player;

import java.util.HashMap;
import java.util.Map;

public final class TimedMetaData {

    private HashMap<String, String> tags;

    public TimedMetaData() {
        tags = new HashMap<>();
    }

    public final String getTag(final String key) {
        // Returns null for a key that was never put.
        return tags.get(key);
    }

    public final void putTag(final String key, final String value) {
        // Putting an existing key replaces its value.
        this.tags.put(key, value);
    }

    @Override
    public final String toString() {
        final StringBuilder ret = new StringBuilder();
        ret.append("TimedMetaData{");
        ret.append("mTags=");
        // HashMap order is unspecified, and every entry keeps a trailing " ,". One tag a=b prints
        // as "TimedMetaData{mTags=(a ,b) ,}".
        for(final Map.Entry<String,String> tag : tags.entrySet()) {
            ret.append("(").append(tag.getKey()).append(" ,").append(tag.getValue()).append(") ,");
        }
        ret.append("}");

        return ret.toString();
    }
}

/*
 * Holds one mutable attribute map for video analytics events. pauseEvent and playEvent write the
 * event kind and the offset into it and return that same map rather than a copy, so successive
 * events overwrite these keys. StreamInfo derives the player settings from the playback params.
 */
package com.welravel.uma.analytics.tracking;

import com.welravel.uma.app.video.UmaPlaybackParams;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public final class VideoEventData {
    Map<String, Object> attributes;

    public VideoEventData() {
        this.attributes = new HashMap<>();
    }

    public final class StreamInfo {
        final int offsetSeconds;
        final String name;
        final String label;

        public StreamInfo(int timeoutMillis, String name, String id, UmaPlaybackParams currentPlaybackParams) {
            // Linear items get a fixed 99999; other items convert the timeout, truncating, so 2500
            // ms gives 2.
            offsetSeconds = currentPlaybackParams.getItemType().isLinear()
                    ? 99999
                    : (int) TimeUnit.MILLISECONDS.toSeconds(timeoutMillis);
            this.name = name;
            // The label is "Nex :", a space, then the id.
            label = String.format(Locale.getDefault(),
                    "%s %s",
                    "Nex :", id);
        }
    }

    public Map<String, Object> pauseEvent(int offset) {
        attributes.put("waSky.video.event", "pause");
        attributes.put("waSky.video.offset", offset);
        return attributes;
    }

    public Map<String, Object> playEvent(int offset) {
        attributes.put("waSky.video.event", "play");
        attributes.put("waSky.video.offset", offset);
        return attributes;
    }
}

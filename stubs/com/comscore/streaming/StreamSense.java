// Stand-in for the comScore 3.x Android library (the registry serves only 6.x, which lacks this API):
// the measurement of one stream; it keeps each notified event, with the stream, playlist and
// clip labels it would carry, in the shared list sent instead of sending it.
package com.comscore.streaming;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StreamSense {
    private String pixelUrl;
    private final HashMap<String, String> labels = new HashMap<>();
    private HashMap<String, String> playlist = new HashMap<>();
    private Clip clip = new Clip();
    /** The events of every stream, in the order they were notified. */
    public static final List<Event> sent = new ArrayList<>();

    public static final class Event {
        public final StreamSenseEventType type;
        public final long position;
        public final Map<String, String> labels;

        Event(StreamSenseEventType type, long position, Map<String, String> labels) {
            this.type = type;
            this.position = position;
            this.labels = labels;
        }
    }

    public void reset() {
        labels.clear();
        playlist = new HashMap<>();
        clip = new Clip();
    }

    public void setPixelURL(String pixelUrl) {
        this.pixelUrl = pixelUrl;
    }

    public String getPixelURL() {
        return pixelUrl;
    }

    public void setLabels(Map<String, String> newLabels) {
        if (newLabels != null) {
            labels.putAll(newLabels);
        }
    }

    public void setLabel(String name, String value) {
        labels.put(name, value);
    }

    public void setPlaylist(HashMap<String, String> playlistLabels) {
        playlist = playlistLabels != null ? new HashMap<>(playlistLabels) : new HashMap<String, String>();
    }

    /** A new clip starts with the given labels. */
    public void setClip(HashMap<String, String> clipLabels) {
        clip = new Clip();
        clip.setLabels(clipLabels);
    }

    public Clip getClip() {
        return clip;
    }

    /** Event labels win over clip labels, which win over playlist and stream labels. */
    public void notify(StreamSenseEventType type, HashMap<String, String> eventLabels, long position) {
        Map<String, String> all = new HashMap<>(labels);
        all.putAll(playlist);
        all.putAll(clip.getLabels());
        if (eventLabels != null) {
            all.putAll(eventLabels);
        }
        synchronized (sent) {
            sent.add(new Event(type, position, all));
        }
    }
}

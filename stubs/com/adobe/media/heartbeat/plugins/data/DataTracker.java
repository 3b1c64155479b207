// Stand-in for Adobe's media heartbeat library (not served by any registry): builds the hit of
// each tracked media event from the InfoProvider and keeps it in hits instead of sending it.
package com.adobe.media.heartbeat.plugins.data;

import com.adobe.heartbeat.base.MediaItem;
import com.adobe.heartbeat.base.logging.Logger;
import com.adobe.heartbeat.data.InfoProvider;
import com.adobe.media.core.plugin.Tracker;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each tracked event builds a map at call time from the provider's current session, ad break, ad,
 * chapter and quality details. It appends that map to this tracker's hits and to the shared sent
 * list, and logs its type at debug level. Nothing is reported to a server, unlike Adobe's library,
 * which sends its hits to its tracking server.
 */
public final class DataTracker extends Tracker {
    private final InfoProvider provider;
    private Logger logger;
    public final List<Map<String, Object>> hits = new ArrayList<>();
    /** The hits of every session, in order. */
    public static final List<Map<String, Object>> sent = new ArrayList<>();

    public DataTracker(InfoProvider provider) {
        this.provider = provider;
    }

    public void setLogger(Logger logger) {
        this.logger = logger;
    }

    private Map<String, Object> hit(String type) {
        Map<String, Object> hit = new LinkedHashMap<>();
        hit.put("type", type);
        hit.put("session", provider.getSessionInfo());
        hit.put("adBreak", provider.getChapterInfo());
        hit.put("ad", provider.getMediaInfo());
        hit.put("chapter", provider.getSegmentInfo());
        hit.put("quality", provider.getQualityMetrics());
        hits.add(hit);
        synchronized (sent) {
            sent.add(hit);
        }
        if (logger != null) {
            logger.debug(type);
        }
        return hit;
    }

    public void startSession() {
        hit("sessionStart");
    }

    public void startMedia() {
        hit("mediaStart");
    }

    /** Records the end of the media, then hands over to onDone (which releases the trackers). */
    public void finish(MediaItem onDone, boolean completed) {
        hit(completed ? "complete" : "sessionEnd");
        if (onDone != null) {
            onDone.handle(null);
        }
    }

    public void play() {
        hit("play");
    }

    public void pause() {
        hit("pause");
    }

    public void bufferStart() {
        hit("bufferStart");
    }

    public void bufferComplete() {
        hit("bufferComplete");
    }

    public void seekStart() {
        hit("seekStart");
    }

    public void seekComplete() {
        hit("seekComplete");
    }

    public void adStart() {
        hit("adStart");
    }

    public void adComplete() {
        hit("adComplete");
    }

    public void adSkip() {
        hit("adSkip");
    }

    public void chapterStart() {
        hit("chapterStart");
    }

    public void chapterComplete() {
        hit("chapterComplete");
    }

    public void chapterSkip() {
        hit("chapterSkip");
    }

    public void bitrateChange() {
        hit("bitrateChange");
    }

    public void error(String errorId) {
        hit("error").put("errorId", errorId);
    }

    public void timedMetadata(String value) {
        hit("timedMetadata").put("timedMetadata", value);
    }
}

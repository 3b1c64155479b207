/*
 * Base for supplying playback state. Subclasses must override getSessionInfo, which throws
 * otherwise, while the other getters return null.
 */
package com.adobe.heartbeat.data;

public class InfoProvider {
    public SessionInfo getSessionInfo() {
        throw new IllegalAccessError("Implementation error: Method must be overridden.");
    }

    public ChapterInfo getChapterInfo() {
        return null;
    }

    public MediaInfo getMediaInfo() {
        return null;
    }

    public SegmentInfo getSegmentInfo() {
        return null;
    }

    public QualityMetrics getQualityMetrics() {
        return null;
    }
}

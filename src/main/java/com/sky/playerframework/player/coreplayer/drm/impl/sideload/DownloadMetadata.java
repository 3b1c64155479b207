/*
 * A plain data holder with public fields and no behaviour. No field has a SerializedName
 * annotation, so Gson reads and writes every field under its Java name when DownloadParams turns
 * it into a string and back.
 */
package com.sky.playerframework.player.coreplayer.drm.impl.sideload;

import java.util.List;

/**
 * What is known of a downloaded programme. It travels as JSON (GsonSerializable) with the
 * download request; durations and times are in milliseconds unless named otherwise.
 */
public class DownloadMetadata implements GsonSerializable {
    public String uuid;
    public String contentUuid;
    public String programmeId;
    public String seasonUuid;
    public String seriesUuid;
    public String pvrId;
    public String crid;
    public String src;
    public String catalogue;
    public String title;
    public String synopsis;
    public String rating;
    public String channelName;
    public String episodeName;
    public String episodeTitle;
    public int episodeNumber;
    public int seasonNumber;
    public long duration;
    public long broadcastTime;
    /**
     * Boxed so that it can be null when the JSON lacks it. The primitive times and sizes around it
     * are left at 0 instead.
     */
    public Long startOfCreditsMillis;
    public long estimatedBytes;
    public long bytes;
    public long recordedSize;
    /** The bitrate chosen for the download, and the names of its audio and subtitle tracks. */
    public int bitrate;
    public List<String> audioTracks;
    public List<String> subtitleTracks;
}

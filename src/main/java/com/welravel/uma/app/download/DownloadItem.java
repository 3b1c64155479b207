/*
 * Holds one download's database row as mutable fields. An item is built from a cursor row, copied
 * from another item, or filled from a recording or from download metadata together with a playback
 * snapshot and download parameters, and toContentValues writes it back under the same column
 * names. New items from the two populate paths start in the BOOKING state with no played position.
 * The status string is compared case-insensitively with SideloadState names, and the src string
 * decides whether the item counts as OTT, live or on demand.
 */
package com.welravel.uma.app.download;

import android.content.ContentValues;
import android.database.Cursor;

import com.welravel.uma.ethan.api.pvr.PvrItem;
import com.welravel.uma.utils.Strings;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadMetadata;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.DownloadParams;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadParams;
import com.sky.playerframework.player.coreplayer.drm.impl.sideload.SideloadState;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Represents a download entry in the database.
 */
public final class DownloadItem {
    /**
     * Key used by findByPvrId and by the launcher, both for its recording lookup and for the
     * subtitle folder name.
     */
    public String pvrId;
    public String eventId;
    String crid;
    public String serviceId;
    /**
     * Seconds when filled from a recording, because populateFromPvrItem converts this same value
     * to milliseconds for totalDuration.
     */
    public long recordedDuration;
    private String src;
    /**
     * Holds a SideloadState name. isDownloading and isCompleted compare it without regard to case,
     * so a null status matches neither.
     */
    public String status;
    private long recordedSize;
    /**
     * -1 means no position has been saved. hasLastPlayedPosition treats any value of 0 or more as
     * a real position.
     */
    public long lastPlayedPosition;
    /**
     * Boxed, so it can be null when the metadata has no marker, and toContentValues then stores a
     * null column.
     */
    Long startOfCreditsMarker;
    public boolean fullyWatched;
    public long lastStatusChangedTime;
    public String title;
    public String synopsis;
    public long broadcastTime;
    public String rating;
    public String metadataRating;
    private String channelNumber;
    public String channelName;
    public String expirationDate;
    public String programUuid;
    private String seasonUuid;
    private String seriesUuid;
    String episodeName;
    public int episodeNumber;
    public int seasonNumber;
    /**
     * Row key used by DownloadRepository for updates and lookups, and passed to the player as the
     * record id.
     */
    public long recordId;
    public long availableSize;
    /**
     * availableDuration and totalDuration together drive downloadProgress.
     */
    public long availableDuration;
    private long totalSize;
    public long totalDuration;
    String url;
    public String transactionId;
    boolean hasSubtitles;
    private long localTimeOffsetSeconds;
    String section;
    /**
     * Read from the cursor only when that column exists, and not written by toContentValues, so a
     * write-then-read round trip does not carry it.
     */
    private boolean ottDownloadable;

    /**
     * -1 marks an empty item as having no played position.
     */
    public DownloadItem() {
        lastPlayedPosition = -1;
    }

    /**
     * Reads the row the cursor is already positioned on, so callers must move it first, as
     * DownloadRepository does with moveToFirst. A null cursor yields an empty item with position
     * -1. Every column except section, ottdownloadable and crid is looked up with no check that it
     * exists.
     */
    public DownloadItem(Cursor cursor) {
        lastPlayedPosition = -1;
        if (cursor != null) {
            pvrId = cursor.getString(cursor.getColumnIndex("pvr_id"));
            eventId = cursor.getString(cursor.getColumnIndex("event_id"));
            serviceId = cursor.getString(cursor.getColumnIndex("service_id"));
            recordedDuration = cursor.getInt(cursor.getColumnIndex("recorded_duration"));
            src = cursor.getString(cursor.getColumnIndex("src"));
            status = cursor.getString(cursor.getColumnIndex("status"));
            recordedSize = cursor.getLong(cursor.getColumnIndex("recorded_size"));
            lastPlayedPosition = cursor.getInt(cursor.getColumnIndex("last_played_position"));
            startOfCreditsMarker = cursor.getLong(cursor.getColumnIndex("start_of_credits_marker_milliseconds"));
            // Stored as an integer, and any nonzero value means true, which matches how
            // toContentValues stores the boolean.
            fullyWatched = cursor.getInt(cursor.getColumnIndex("is_fully_watched")) != 0;
            lastStatusChangedTime = cursor.getLong(cursor.getColumnIndex("last_status_changed_time"));
            title = cursor.getString(cursor.getColumnIndex("title"));
            synopsis = cursor.getString(cursor.getColumnIndex("synopsis"));
            broadcastTime = cursor.getLong(cursor.getColumnIndex("broadcast_time"));
            rating = cursor.getString(cursor.getColumnIndex("rating"));
            metadataRating = cursor.getString(cursor.getColumnIndex("metadata_rating"));
            channelNumber = cursor.getString(cursor.getColumnIndex("channel_number"));
            channelName = cursor.getString(cursor.getColumnIndex("channel_name"));
            expirationDate = cursor.getString(cursor.getColumnIndex("expiration_date"));
            programUuid = cursor.getString(cursor.getColumnIndex("program_uuid"));
            seasonUuid = cursor.getString(cursor.getColumnIndex("season_uuid"));
            seriesUuid = cursor.getString(cursor.getColumnIndex("series_uuid"));
            episodeName = cursor.getString(cursor.getColumnIndex("episode_name"));
            episodeNumber = cursor.getInt(cursor.getColumnIndex("episode_number"));
            seasonNumber = cursor.getInt(cursor.getColumnIndex("season_number"));
            recordId = cursor.getLong(cursor.getColumnIndex("record_id"));
            // These columns are read with getLong, so stored values above the int range are kept
            // intact.
            availableSize = cursor.getLong(cursor.getColumnIndex("available_size"));
            availableDuration = cursor.getLong(cursor.getColumnIndex("available_duration"));
            totalSize = cursor.getLong(cursor.getColumnIndex("total_size"));
            totalDuration = cursor.getLong(cursor.getColumnIndex("total_duration"));
            url = cursor.getString(cursor.getColumnIndex("url"));
            transactionId = cursor.getString(cursor.getColumnIndex("transaction_id"));
            hasSubtitles = cursor.getInt(cursor.getColumnIndex("has_subtitle")) != 0;
            localTimeOffsetSeconds = cursor.getInt(cursor.getColumnIndex("local_time_offset_seconds"));
            // Optional column: when the projection lacks it, getColumnIndex returns -1 and the
            // field keeps its default.
            int sectionCol = cursor.getColumnIndex("section");
            if (sectionCol != -1) {
                section = cursor.getString(sectionCol);
            }
            int ottDownloadableCol = cursor.getColumnIndex("ottdownloadable");
            if (ottDownloadableCol != -1) {
                // Only exactly 1 counts as true here, unlike the nonzero checks used for the other
                // flags.
                ottDownloadable = cursor.getInt(ottDownloadableCol) == 1;
            }
            int cridCol = cursor.getColumnIndex("crid");
            if (cridCol != -1) {
                crid = cursor.getString(cridCol);
            }
        }
    }

    /**
     * Field-by-field copy that also covers the fields missing from toContentValues. A null source
     * gives an empty item with position -1.
     */
    public DownloadItem(DownloadItem downloadItem) {
        lastPlayedPosition = -1;
        if (downloadItem != null) {
            pvrId = downloadItem.pvrId;
            eventId = downloadItem.eventId;
            serviceId = downloadItem.serviceId;
            recordedDuration = downloadItem.recordedDuration;
            src = downloadItem.src;
            status = downloadItem.status;
            recordedSize = downloadItem.recordedSize;
            lastPlayedPosition = downloadItem.lastPlayedPosition;
            startOfCreditsMarker = downloadItem.startOfCreditsMarker;
            fullyWatched = downloadItem.fullyWatched;
            lastStatusChangedTime = downloadItem.lastStatusChangedTime;
            title = downloadItem.title;
            synopsis = downloadItem.synopsis;
            broadcastTime = downloadItem.broadcastTime;
            rating = downloadItem.rating;
            metadataRating = downloadItem.metadataRating;
            channelNumber = downloadItem.channelNumber;
            channelName = downloadItem.channelName;
            expirationDate = downloadItem.expirationDate;
            programUuid = downloadItem.programUuid;
            seasonUuid = downloadItem.seasonUuid;
            seriesUuid = downloadItem.seriesUuid;
            episodeName = downloadItem.episodeName;
            episodeNumber = downloadItem.episodeNumber;
            seasonNumber = downloadItem.seasonNumber;
            recordId = downloadItem.recordId;
            availableSize = downloadItem.availableSize;
            availableDuration = downloadItem.availableDuration;
            totalSize = downloadItem.totalSize;
            totalDuration = downloadItem.totalDuration;
            url = downloadItem.url;
            section = downloadItem.section;
            transactionId = downloadItem.transactionId;
            hasSubtitles = downloadItem.hasSubtitles;
            ottDownloadable = downloadItem.ottDownloadable;
            localTimeOffsetSeconds = downloadItem.localTimeOffsetSeconds;
            crid = downloadItem.crid;
        }
    }

    /**
     * totalSize is assigned after populateFromPvrItem, so a non-null sideloadParams size replaces
     * the recorded size that populate set. Section becomes an empty string.
     */
    public DownloadItem(PvrItem pvrItem, PlaybackSnapshot playbackSnapshot, SideloadParams sideloadParams, long time) {
        lastPlayedPosition = -1;
        populateFromPvrItem(pvrItem, playbackSnapshot, sideloadParams, time);
        if (sideloadParams != null) {
            totalSize = sideloadParams.totalSize;
        }
        section = "";
    }

    /**
     * The time argument reaches populateFromMetadata, which stores it as lastStatusChangedTime.
     */
    public DownloadItem(DownloadMetadata metadata, PlaybackSnapshot playbackSnapshot, DownloadParams downloadParams, long time) {
        lastPlayedPosition = -1;
        populateFromMetadata(metadata, playbackSnapshot, downloadParams, time);
    }

    public static DownloadItem copyOf(DownloadItem item) {
        return new DownloadItem(item);
    }

    /**
     * Linear scan that returns the first item whose pvrId matches without regard to case, or null
     * when none does. The list and the pvrId of every item visited must be non-null.
     */
    public static DownloadItem findByPvrId(List<DownloadItem> list, String pvrId) {
        for (DownloadItem item : list) {
            if (item.pvrId.equalsIgnoreCase(pvrId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * A null list or uuid returns null. Items with a null programUuid never match, because the
     * comparison starts from the argument.
     */
    public static DownloadItem findByProgramUuid(List<DownloadItem> list, String programUuid) {
        if (list == null || programUuid == null) return null;
        for (DownloadItem item : list) {
            if (programUuid.equalsIgnoreCase(item.programUuid)) {
                return item;
            }
        }
        return null;
    }

    public boolean hasExpirationDate() {
        return !Strings.isNullOrEmpty(expirationDate);
    }

    public boolean isDownloading() {
        return SideloadState.DOWNLOADING.toString().equalsIgnoreCase(status);
    }

    public boolean isCompleted() {
        return SideloadState.COMPLETED.toString().equalsIgnoreCase(status);
    }

    /**
     * Percentage from durations in integer arithmetic. For example, 45000 available of 180000
     * total gives 4500000 / 180000 = 25. A total of 0 or less returns 0, which avoids dividing by
     * zero.
     */
    public int downloadProgress() {
        return totalDuration > 0 ? (int) (availableDuration * 100 / totalDuration) : 0;
    }

    public boolean hasLastPlayedPosition() {
        return lastPlayedPosition >= 0;
    }

    /**
     * VOD and PVOD also count as on demand in isOnDemand, so an item can be both OTT and on
     * demand.
     */
    public boolean isOttDownload() {
        return "VOD".equalsIgnoreCase(src) || "PVOD".equalsIgnoreCase(src) || "OTT".equalsIgnoreCase(src);
    }

    /**
     * Multi-line debug dump. It leaves out metadataRating, localTimeOffsetSeconds and
     * ottDownloadable.
     */
    public String toString() {
        return "[" + String.format(Locale.US, "mPvrId: %s\n    mCrid: %s\n    mEventId: %s\n    mServiceId: %s\n    mRecordedDuration: %d\n    mSrc: %s\n" +
                        "    mDownloadState: %s\n    mRecordedSize: %d\n    mLastPlayedPosition: %d\n" +
                        "    mStartOfCreditsMilliseconds: %d\n" +
                        "    mIsFullyWatched: %b\n    mLastStatusChangedTime: %d\n    mTitle: %s\n    mSynopsis: %s\n    mBroadcastTime: %d\n" +
                        "    mRating: %s\n    mChannelNumber: %s\n    mChannelName: %s\n    mExpirationDate: %s\n    mProgramUuid: %s\n    mSeasonUuid: %s\n    mSeriesUuid: %s\n" +
                        "    mEpisodeName: %s\n    mEpisodeNumber: %d\n    mSeasonNumber: %d\n    mRecordId: %s\n" +
                        "    mAvailableSize: %d\n    mAvailableDuration: %d\n    mTotalSize: %d\n    mTotalDuration: %d\n    mUrl: %s\n" +
                        " +    mTransactionId: %s\n" +
                        " +    mHasSubtitles: %b\n" +
                        " +    mSection: %s\n"
                , pvrId, crid, eventId, serviceId, recordedDuration, src, status, recordedSize, lastPlayedPosition,
                startOfCreditsMarker, fullyWatched, lastStatusChangedTime, title, synopsis, broadcastTime, rating,
                channelNumber, channelName, expirationDate, programUuid, seasonUuid, seriesUuid, episodeName, episodeNumber, seasonNumber, recordId, availableSize,
                availableDuration, totalSize, totalDuration, url, transactionId, hasSubtitles, section
        ) + "]";
    }

    /**
     * Unlike populateFromPvrItem, this dereferences metadata, playbackSnapshot and downloadParams
     * without checks, so all three must be non-null. It leaves eventId, serviceId, channelNumber,
     * metadataRating, fullyWatched and hasSubtitles unchanged, and sets both recordedDuration and
     * totalDuration from metadata.duration.
     */
    public void populateFromMetadata(DownloadMetadata metadata, PlaybackSnapshot playbackSnapshot, DownloadParams downloadParams, long localTimeOffsetSeconds) {
        pvrId = metadata.pvrId;
        crid = metadata.crid;
        // A missing crid is stored as an empty string, so crid is never null after this method.
        if (crid == null) {
            crid = "";
        }
        recordedDuration = metadata.duration;
        src = metadata.src;
        recordedSize = metadata.recordedSize;
        title = metadata.title;
        synopsis = metadata.synopsis;
        rating = metadata.rating;
        channelName = metadata.channelName;
        programUuid = metadata.uuid;
        seasonUuid = metadata.seasonUuid;
        seriesUuid = metadata.seriesUuid;
        episodeName = metadata.episodeName;
        episodeNumber = metadata.episodeNumber;
        seasonNumber = metadata.seasonNumber;
        totalDuration = metadata.duration;
        broadcastTime = metadata.broadcastTime;
        lastStatusChangedTime = localTimeOffsetSeconds;

        // Snapshot values map onto expirationDate, recordId, availableSize and availableDuration
        // in that order. populateFromPvrItem uses the same mapping.
        expirationDate = playbackSnapshot.title;
        recordId = playbackSnapshot.position;
        availableSize = playbackSnapshot.duration;
        availableDuration = playbackSnapshot.bufferLength;
        status = SideloadState.BOOKING.toString();

        url = downloadParams.url;
        transactionId = downloadParams.transactionId;
        lastPlayedPosition = -1;
        startOfCreditsMarker = metadata.startOfCreditsMillis;

        totalSize = downloadParams.totalSize;
        section = "";
    }

    /**
     * Each source is optional. A null pvrItem leaves the identity and metadata fields unchanged,
     * while lastStatusChangedTime and the BOOKING status are set in every case.
     */
    public void populateFromPvrItem(PvrItem pvrItem, PlaybackSnapshot playbackSnapshot, SideloadParams downloadParams, long localTimeOffsetSeconds) {
        if (pvrItem != null) {
            pvrId = pvrItem.getPvrID();
            eventId = pvrItem.getEventID();
            serviceId = pvrItem.getServiceID();
            recordedDuration = pvrItem.getRecordedDuration();
            src = pvrItem.getSrc();
            recordedSize = pvrItem.getRecordedSize();
            fullyWatched = pvrItem.isFullyWatched();
            title = pvrItem.getTitle();
            synopsis = pvrItem.getSynopsis();
            broadcastTime = pvrItem.getScheduledStartTimeSeconds();
            channelNumber = pvrItem.getChannelNumber();
            channelName = pvrItem.getChannelName();
            programUuid = pvrItem.getProgramUuid();
            seasonUuid = pvrItem.getSeasonUuid();
            seriesUuid = pvrItem.getSeriesUuid();
            // episodeName takes the recording's title, the same value stored in title.
            episodeName = pvrItem.getTitle();
            episodeNumber = pvrItem.getEpisodeNumber();
            seasonNumber = pvrItem.getSeasonNumber();
            totalSize = pvrItem.getRecordedSize();
            // Converts seconds to milliseconds, so 3600 s becomes 3,600,000 ms.
            totalDuration = TimeUnit.SECONDS.toMillis(pvrItem.getRecordedDuration());
            this.localTimeOffsetSeconds = pvrItem.getLocalTimeOffsetSeconds();
            metadataRating = pvrItem.getRating();
            hasSubtitles = pvrItem.hasSubtitles();
            lastPlayedPosition = -1;
        }

        if (downloadParams != null) {
            // Only rating and url come from the sideload parameters here. totalSize is taken from
            // them by the constructor.
            rating = downloadParams.rating;
            url = downloadParams.url;
        }

        if (playbackSnapshot != null) {
            expirationDate = playbackSnapshot.title;
            recordId = playbackSnapshot.position;
            availableSize = playbackSnapshot.duration;
            availableDuration = playbackSnapshot.bufferLength;
        }

        lastStatusChangedTime = localTimeOffsetSeconds;
        status = SideloadState.BOOKING.toString();
    }

    public boolean isLive() {
        return "LIVE".equalsIgnoreCase(src) || "LPPV".equalsIgnoreCase(src);
    }

    /**
     * A null src matches none of the five names and returns false.
     */
    public boolean isOnDemand() {
        final String src = this.src;
        return "VOD".equalsIgnoreCase(src) || "PVOD".equalsIgnoreCase(src) || "TVOD".equalsIgnoreCase(src) || "EST3".equalsIgnoreCase(src) || "EST".equalsIgnoreCase(src);
    }

    /**
     * Uses the same column names the cursor constructor reads. section and ottdownloadable are not
     * written. Booleans are stored as integers, which the constructor reads back with a nonzero
     * test.
     */
    public ContentValues toContentValues() {
        final ContentValues cv = new ContentValues();
        cv.put("pvr_id", pvrId);
        cv.put("event_id", eventId);
        cv.put("crid", crid);
        cv.put("service_id", serviceId);
        cv.put("recorded_duration", recordedDuration);
        cv.put("src", src);
        cv.put("status", status);
        cv.put("recorded_size", recordedSize);
        cv.put("last_played_position", lastPlayedPosition);
        cv.put("start_of_credits_marker_milliseconds", startOfCreditsMarker);
        cv.put("is_fully_watched", fullyWatched);
        cv.put("last_status_changed_time", lastStatusChangedTime);
        cv.put("title", title);
        cv.put("synopsis", synopsis);
        cv.put("broadcast_time", broadcastTime);
        cv.put("rating", rating);
        cv.put("metadata_rating", metadataRating);
        cv.put("channel_number", channelNumber);
        cv.put("channel_name", channelName);
        cv.put("expiration_date", expirationDate);
        cv.put("program_uuid", programUuid);
        cv.put("season_uuid", seasonUuid);
        cv.put("series_uuid", seriesUuid);
        cv.put("episode_name", episodeName);
        cv.put("episode_number", episodeNumber);
        cv.put("season_number", seasonNumber);
        cv.put("record_id", recordId);
        cv.put("available_size", availableSize);
        cv.put("available_duration", availableDuration);
        cv.put("total_size", totalSize);
        cv.put("total_duration", totalDuration);
        cv.put("url", url);
        cv.put("transaction_id", transactionId);
        cv.put("has_subtitle", hasSubtitles);
        cv.put("local_time_offset_seconds", localTimeOffsetSeconds);
        return cv;
    }

}

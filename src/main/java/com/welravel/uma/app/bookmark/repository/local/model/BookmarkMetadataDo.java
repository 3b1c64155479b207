/*
 * Copies one row of bookmark metadata out of an Android Cursor, reading each column by name into a
 * field. Series, season and programme details sit beside delivery details such as provider,
 * channel, file size and video type, along with the download and streaming end times. The
 * constructor reads the row the cursor already points at and never moves the cursor. The caller
 * must therefore position it first, and remains responsible for closing it.
 */
package com.welravel.uma.app.bookmark.repository.local.model;

import android.database.Cursor;

/**
 * Bookmark metadata read from the current row of a database cursor.
 */
public final class BookmarkMetadataDo {
    /**
     * Programme-level details come first; the episode and season numbers are read as ints.
     */
    public final int episodeNumber;
    public final int seasonNumber;
    public final String seasonTitle;
    public final String seasonUuid;
    public final String seriesTitle;
    public final String seriesUuid;
    public final String description;
    public final String title;
    /**
     * Kept as the raw integer from the column, like hasAudioDescription, hasSubtitles and is3d,
     * rather than turned into a boolean.
     */
    public final int trailer;
    public final String type;
    public final String uuidType;
    public final String uuid;
    public final String ageRating;
    public final long addedTime;
    public final String audioType;
    public final String channelGroupId;
    public final String channelGroupName;
    public final String channelName;
    public final long duration;
    /**
     * The only non-final public field, so it can be changed after the row is read.
     */
    public long startOfCreditsMillis;
    public final int hasAudioDescription;
    public final int hasSubtitles;
    /**
     * Private, and read only by toString.
     */
    private final int is3d;
    public final String programmeId;
    public final String providerId;
    public final String providerName;
    public final String serviceId;
    public final long fileSize;
    public final String synopsis;
    public final String videoType;
    /**
     * Both end times carry a seconds suffix, unlike startOfCreditsMillis, which is in
     * milliseconds.
     */
    public final long downloadAvailableEndTimeSeconds;
    public final long streamingAvailableEndTimeSeconds;

    /**
     * getColumnIndex returns -1 when a column is absent from the cursor's projection, so the query
     * must select every column named here. Each lookup runs once for every row converted.
     */
    public BookmarkMetadataDo(final Cursor cursor) {
        this.episodeNumber = cursor.getInt(cursor.getColumnIndex("episode_number"));
        this.seasonNumber = cursor.getInt(cursor.getColumnIndex("season_number"));
        this.seasonTitle = cursor.getString(cursor.getColumnIndex("season_title"));
        this.seasonUuid = cursor.getString(cursor.getColumnIndex("season_uuid"));
        this.seriesTitle = cursor.getString(cursor.getColumnIndex("series_title"));
        this.seriesUuid = cursor.getString(cursor.getColumnIndex("series_uuid"));
        this.description = cursor.getString(cursor.getColumnIndex("description"));
        this.title = cursor.getString(cursor.getColumnIndex("title"));
        this.trailer = cursor.getInt(cursor.getColumnIndex("trailer"));
        this.type = cursor.getString(cursor.getColumnIndex("type"));
        this.uuidType = cursor.getString(cursor.getColumnIndex("uuid_type"));
        this.uuid = cursor.getString(cursor.getColumnIndex("uuid"));
        // The column is named rating but fills ageRating.
        this.ageRating = cursor.getString(cursor.getColumnIndex("rating"));
        // addedTime, duration and fileSize are read with getLong, so values beyond the int range
        // are kept.
        this.addedTime = cursor.getLong(cursor.getColumnIndex("added_time"));
        this.audioType = cursor.getString(cursor.getColumnIndex("audio_type"));
        this.channelGroupId = cursor.getString(cursor.getColumnIndex("channel_group_id"));
        this.channelGroupName = cursor.getString(cursor.getColumnIndex("channel_group_name"));
        this.channelName = cursor.getString(cursor.getColumnIndex("channel_name"));
        this.duration = cursor.getLong(cursor.getColumnIndex("duration"));
        this.startOfCreditsMillis = cursor.getLong(cursor.getColumnIndex("start_of_credits_millis"));
        this.hasAudioDescription = cursor.getInt(cursor.getColumnIndex("has_audio_description"));
        this.hasSubtitles = cursor.getInt(cursor.getColumnIndex("has_subtitles"));
        this.is3d = cursor.getInt(cursor.getColumnIndex("is_3d"));
        this.programmeId = cursor.getString(cursor.getColumnIndex("programme_id"));
        this.providerId = cursor.getString(cursor.getColumnIndex("provider_id"));
        this.providerName = cursor.getString(cursor.getColumnIndex("provider_name"));
        this.serviceId = cursor.getString(cursor.getColumnIndex("service_id"));
        this.fileSize = cursor.getLong(cursor.getColumnIndex("file_size"));
        this.synopsis = cursor.getString(cursor.getColumnIndex("synopsis"));
        this.videoType = cursor.getString(cursor.getColumnIndex("video_type"));
        // No unit conversion happens here, so the stored values must already be in seconds.
        this.downloadAvailableEndTimeSeconds = cursor.getLong(cursor.getColumnIndex("download_available_end_time_seconds"));
        this.streamingAvailableEndTimeSeconds = cursor.getLong(cursor.getColumnIndex("streaming_available_end_time_seconds"));
    }

    @Override
    public final String toString() {
        // Prints every field, including the private is3d. The mOtt prefix marks the delivery
        // fields, and the two end times are wrapped in quotes even though they are numbers.
        return "BookmarkMetadataDO{" +
                "mEpisodeNumber=" + episodeNumber +
                ", mSeasonNumber=" + seasonNumber +
                ", mSeasonTitle='" + seasonTitle + '\'' +
                ", mSeasonUuid='" + seasonUuid + '\'' +
                ", mSeriesTitle='" + seriesTitle + '\'' +
                ", mSeriesUuid='" + seriesUuid + '\'' +
                ", mDescription='" + description + '\'' +
                ", mTitle='" + title + '\'' +
                ", mTrailer=" + trailer +
                ", mType='" + type + '\'' +
                ", mUuid='" + uuid + '\'' +
                ", mUuidType='" + uuidType + '\'' +
                ", mAgeRating='" + ageRating + '\'' +
                ", mOttAddedTime=" + addedTime +
                ", mOttChannelGroupId='" + channelGroupId + '\'' +
                ", mOttChannelGroupName='" + channelGroupName + '\'' +
                ", mOttChannelName='" + channelName + '\'' +
                ", mOttDuration=" + duration +
                ", mOttHasAudioDescription=" + hasAudioDescription +
                ", mOttHasSubtitles=" + hasSubtitles +
                ", mOttIs3d=" + is3d +
                ", mOttProgrammeId='" + programmeId + '\'' +
                ", mOttProviderId='" + providerId + '\'' +
                ", mOttProviderName='" + providerName + '\'' +
                ", mOttServiceId='" + serviceId + '\'' +
                ", mOttFileSize=" + fileSize +
                ", mOttSynopsis='" + synopsis + '\'' +
                ", mOttVideoType='" + videoType + '\'' +
                ", mOttAudioType='" + audioType + '\'' +
                ", mDownloadAvailableEndTimeSeconds='" + downloadAvailableEndTimeSeconds + '\'' +
                ", mStreamingAvailableEndTimeSeconds='" + streamingAvailableEndTimeSeconds + '\'' +
                '}';
    }

}

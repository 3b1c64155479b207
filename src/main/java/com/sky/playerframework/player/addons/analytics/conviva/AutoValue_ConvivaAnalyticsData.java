package com.sky.playerframework.player.addons.analytics.conviva;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

final class AutoValue_ConvivaAnalyticsData extends $AutoValue_ConvivaAnalyticsData {

    public static final Parcelable.Creator<AutoValue_ConvivaAnalyticsData> CREATOR
            = new Parcelable.Creator<AutoValue_ConvivaAnalyticsData>() {
        @Override
        public AutoValue_ConvivaAnalyticsData createFromParcel(Parcel in) {
            // The read order must match writeToParcel exactly. For nullable strings, a flag of 0
            // means a value follows and 1 means null.
            return new AutoValue_ConvivaAnalyticsData(in.readInt() == 1, // isLive
                in.readString(), // assetId
                in.readInt() == 0 ? in.readString() : null, // assetName
                in.readInt() == 0 ? in.readString() : null, // contentType
                in.readInt() == 0 ? in.readString() : null, // contentName
                in.readInt() == 0 ? in.readString() : null, // channelName
                in.readInt() == 0 ? in.readString() : null, // seriesName
                in.readInt() == 0 ? in.readString() : null, // season
                in.readInt() == 0 ? in.readString() : null, // episode
                in.readInt() == 0 ? in.readString() : null, // viewerId
                in.readInt(), // duration
                in.readHashMap(AutoValue_ConvivaAnalyticsData.class.getClassLoader())); // customTags
        }

        @Override
        public AutoValue_ConvivaAnalyticsData[] newArray(int size) {
            return new AutoValue_ConvivaAnalyticsData[size];
        }
    };

    AutoValue_ConvivaAnalyticsData(
        boolean isLive,
        String assetId,
        String assetName,
        String contentType,
        String contentName,
        String channelName,
        String seriesName,
        String season,
        String episode,
        String viewerId,
        int duration,
        HashMap<String, String> customTags) {
        super(isLive, assetId, assetName, contentType, contentName, channelName, seriesName, season,
            episode, viewerId, duration, customTags);
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the contents flag is 0.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The boolean is written as an int, 1 or 0. Any change to the field order here must be
        // mirrored in createFromParcel.
        dest.writeInt(isLive() ? 1 : 0);
        dest.writeString(getAssetId());
        if (getAssetName() == null) {
            // write a 1 if getAssetName() is null and a 0 otherwise
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getAssetName());
        }
        if (getContentType() == null) {
            // write a 1 if getContentType() is null and a 0 otherwise
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getContentType());
        }
        if (getContentName() == null) {
            // write a 1 if getContentName() is null and a 0 otherwise
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getContentName());
        }
        if (getChannelName() == null) {
            // write a 1 if getChannelName() is null and a 0 otherwise
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getChannelName());
        }
        if (getSeriesName() == null) {
            // write a 1 if getSeriesName() is null and a 0 otherwise
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getSeriesName());
        }
        if (getSeason() == null) {
            // write a 1 if getSeason() is null and a 0 otherwise
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getSeason());
        }
        if (getEpisode() == null) {
            // write a 1 if getEpisode() is null and a 0 otherwise
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getEpisode());
        }
        if (getViewerId() == null) {
            // write a 1 if getViewerId() is null and a 0 otherwise
            dest.writeInt(1);
        } else {
            dest.writeInt(0);
            dest.writeString(getViewerId());
        }
        dest.writeInt(getDuration());
        // The map is written as a generic map and read back with readHashMap.
        dest.writeMap(getCustomTags());
    }
}

package com.sky.playerframework.player.addons.analytics.conviva;

import android.os.Parcelable;

import java.util.HashMap;

/**
 * Instances are made only through builder(). assetId is required, while the other strings are
 * optional.
 */
public abstract class ConvivaAnalyticsData implements Parcelable {

    /**
     * If the stream is live.
     */
    public abstract boolean isLive();

    /**
     * The current assetId. An assetId is <b>always</b> required.
     */
    public abstract String getAssetId();

    /**
     * The current assetName.
     */
    public abstract String getAssetName();

    /**
     * Represents the type of asset being played back.
     */
    public abstract String getContentType();

    /**
     * The name of the content being played back.
     */
    public abstract String getContentName();

    /**
     * The channel of the content or asset.
     */
    public abstract String getChannelName();

    /**
     * If the asset being played back is a series then this field is used to identify the series.
     */
    public abstract String getSeriesName();

    /**
     * If the asset being played back is a season within a series then this field is used to identify the season.
     */
    public abstract String getSeason();

    /**
     * Identifies the episode in the series and season.
     */
    public abstract String getEpisode();

    /**
     * Identifies an individual viewer.
     */
    public abstract String getViewerId();

    /**
     * Default: -1
     */
    public abstract int getDuration();

    /**
     * Arbitrary key value pairs.
     */
    public abstract HashMap<String, String> getCustomTags();

    public abstract static class Builder {
        public abstract Builder setIsLive(boolean isLive);

        /**
         * Required; build() throws IllegalStateException if it is not set.
         */
        public abstract Builder setAssetId(String assetId);

        /**
         * Optional
         */
        public abstract Builder setContentType(String contentType);

        /**
         * Optional
         */
        public abstract Builder setContentName(String contentName);

        /**
         * Optional
         */
        public abstract Builder setChannelName(String channelName);

        /**
         * Optional
         */
        public abstract Builder setSeriesName(String seriesName);

        /**
         * Optional
         */
        public abstract Builder setSeason(String season);

        /**
         * Optional
         */
        public abstract Builder setEpisode(String episode);

        /**
         * Optional
         */
        public abstract Builder setDuration(int duration);

        /**
         * Optional
         */
        public abstract Builder setViewerId(String viewerId);

        /**
         * Passing null here makes build() fail, because customTags is required.
         */
        public abstract Builder setCustomTags(HashMap<String, String> customTags);

        public abstract ConvivaAnalyticsData build();
    }

    /**
     * Presets empty custom tags and a duration of -1, so only isLive and assetId must be set
     * before build().
     */
    public static Builder builder() {
        return new $AutoValue_ConvivaAnalyticsData.Builder()
            .setCustomTags(new HashMap<String, String>())
            .setDuration(-1);
    }
}

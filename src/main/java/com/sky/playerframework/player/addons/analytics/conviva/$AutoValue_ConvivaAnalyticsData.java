/*
 * Immutable value holding the Conviva content metadata for one asset. The constructor rejects a
 * null assetId or customTags, and the other strings may be null. equals and hashCode cover every
 * field, and equals accepts any ConvivaAnalyticsData through its getters. The nested Builder
 * gathers values, checks that the required ones are set, and creates the concrete Parcelable
 * subclass AutoValue_ConvivaAnalyticsData. Builders from ConvivaAnalyticsData.builder() already
 * hold an empty customTags map and a duration of -1, so callers of that method only have to set
 * isLive and assetId.
 */
package com.sky.playerframework.player.addons.analytics.conviva;

import java.util.HashMap;

/**
 * Abstract because the Parcel read and write code lives in AutoValue_ConvivaAnalyticsData, which
 * is the only class the Builder instantiates.
 */
abstract class $AutoValue_ConvivaAnalyticsData extends ConvivaAnalyticsData {

  final boolean isLive;
  final String assetId;
  final String assetName;
  final String contentType;
  final String contentName;
  final String channelName;
  final String seriesName;
  final String season;
  final String episode;
  final String viewerId;
  /**
   * Holds -1 when the value comes from ConvivaAnalyticsData.builder() and setDuration is never
   * called.
   */
  final int duration;
  /**
   * Stored by reference, and getCustomTags hands back the same map, so changing its entries later
   * also changes the results of equals, hashCode and toString.
   */
  final HashMap<String, String> customTags;

  $AutoValue_ConvivaAnalyticsData(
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
    this.isLive = isLive;
    // equals and hashCode call assetId without a null guard, so this check keeps them from
    // throwing.
    if (assetId == null) {
      throw new NullPointerException("Null assetId");
    }
    this.assetId = assetId;
    this.assetName = assetName;
    this.contentType = contentType;
    this.contentName = contentName;
    this.channelName = channelName;
    this.seriesName = seriesName;
    this.season = season;
    this.episode = episode;
    this.viewerId = viewerId;
    this.duration = duration;
    // As with assetId, the non-null customTags is relied on by equals and hashCode.
    if (customTags == null) {
      throw new NullPointerException("Null customTags");
    }
    this.customTags = customTags;
  }

  @Override
  public final boolean isLive() {
    return isLive;
  }

  @Override
  public final String getAssetId() {
    return assetId;
  }

  @Override
  public final String getAssetName() {
    return assetName;
  }

  @Override
  public final String getContentType() {
    return contentType;
  }

  @Override
  public final String getContentName() {
    return contentName;
  }

  @Override
  public final String getChannelName() {
    return channelName;
  }

  @Override
  public final String getSeriesName() {
    return seriesName;
  }

  @Override
  public final String getSeason() {
    return season;
  }

  @Override
  public final String getEpisode() {
    return episode;
  }

  @Override
  public final String getViewerId() {
    return viewerId;
  }

  @Override
  public final int getDuration() {
    return duration;
  }

  @Override
  public final HashMap<String, String> getCustomTags() {
    return customTags;
  }

  @Override
  public String toString() {
    return "ConvivaAnalyticsData{"
        + "isLive=" + isLive
        + ", assetId=" + assetId
        + ", assetName=" + assetName
        + ", contentType=" + contentType
        + ", contentName=" + contentName
        + ", channelName=" + channelName
        + ", seriesName=" + seriesName
        + ", season=" + season
        + ", episode=" + episode
        + ", viewerId=" + viewerId
        + ", duration=" + duration
        + ", customTags=" + customTags
        + "}";
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // The test is against the abstract base type, so any implementation with equal getter values
    // compares equal. Nullable fields match when both are null.
    if (o instanceof ConvivaAnalyticsData) {
      ConvivaAnalyticsData that = (ConvivaAnalyticsData) o;
      return (this.isLive == that.isLive())
          && (this.assetId.equals(that.getAssetId()))
          && ((this.assetName == null) ? (that.getAssetName() == null) : this.assetName.equals(that.getAssetName()))
          && ((this.contentType == null) ? (that.getContentType() == null) : this.contentType.equals(that.getContentType()))
          && ((this.contentName == null) ? (that.getContentName() == null) : this.contentName.equals(that.getContentName()))
          && ((this.channelName == null) ? (that.getChannelName() == null) : this.channelName.equals(that.getChannelName()))
          && ((this.seriesName == null) ? (that.getSeriesName() == null) : this.seriesName.equals(that.getSeriesName()))
          && ((this.season == null) ? (that.getSeason() == null) : this.season.equals(that.getSeason()))
          && ((this.episode == null) ? (that.getEpisode() == null) : this.episode.equals(that.getEpisode()))
          && ((this.viewerId == null) ? (that.getViewerId() == null) : this.viewerId.equals(that.getViewerId()))
          && (this.duration == that.getDuration())
          && (this.customTags.equals(that.getCustomTags()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starts at 1, then for each field in declaration order multiplies by 1000003 and XORs in that
    // field's hash. int overflow wraps, which only scrambles the bits. A null field adds 0, and a
    // boolean adds 1231 for true or 1237 for false, the same values as Boolean.hashCode. After the
    // first multiply, h is 1000003 before isLive is mixed in.
    int h = 1;
    h *= 1000003;
    h ^= isLive ? 1231 : 1237;
    h *= 1000003;
    h ^= assetId.hashCode();
    h *= 1000003;
    h ^= (assetName == null) ? 0 : assetName.hashCode();
    h *= 1000003;
    h ^= (contentType == null) ? 0 : contentType.hashCode();
    h *= 1000003;
    h ^= (contentName == null) ? 0 : contentName.hashCode();
    h *= 1000003;
    h ^= (channelName == null) ? 0 : channelName.hashCode();
    h *= 1000003;
    h ^= (seriesName == null) ? 0 : seriesName.hashCode();
    h *= 1000003;
    h ^= (season == null) ? 0 : season.hashCode();
    h *= 1000003;
    h ^= (episode == null) ? 0 : episode.hashCode();
    h *= 1000003;
    h ^= (viewerId == null) ? 0 : viewerId.hashCode();
    h *= 1000003;
    h ^= duration;
    h *= 1000003;
    h ^= customTags.hashCode();
    return h;
  }

  static final class Builder extends ConvivaAnalyticsData.Builder {
    HashMap<String, String> customTags;
    /**
     * Boxed so that null can mean "never set" and build can report it as missing.
     */
    private Boolean isLive;
    private String assetId;
    private String assetName;
    private String contentType;
    private String contentName;
    private String channelName;
    private String seriesName;
    private String season;
    private String episode;
    /**
     * The builder has no setter for assetName, so it is always null in built objects.
     */
    private String viewerId;
    /**
     * Boxed for the same reason as isLive. setDuration autoboxes its int argument.
     */
    private Integer duration;
    @Override
    public final ConvivaAnalyticsData.Builder setIsLive(boolean isLive) {
      this.isLive = isLive;
      return this;
    }
    @Override
    public final ConvivaAnalyticsData.Builder setAssetId(String assetId) {
      this.assetId = assetId;
      return this;
    }
    @Override
    public final ConvivaAnalyticsData.Builder setContentType(String contentType) {
      this.contentType = contentType;
      return this;
    }
    @Override
    public final ConvivaAnalyticsData.Builder setContentName(String contentName) {
      this.contentName = contentName;
      return this;
    }
    @Override
    public final ConvivaAnalyticsData.Builder setChannelName(String channelName) {
      this.channelName = channelName;
      return this;
    }
    @Override
    public final ConvivaAnalyticsData.Builder setSeriesName(String seriesName) {
      this.seriesName = seriesName;
      return this;
    }
    @Override
    public final ConvivaAnalyticsData.Builder setSeason(String season) {
      this.season = season;
      return this;
    }
    @Override
    public final ConvivaAnalyticsData.Builder setEpisode(String episode) {
      this.episode = episode;
      return this;
    }
    @Override
    public final ConvivaAnalyticsData.Builder setDuration(int duration) {
      this.duration = duration;
      return this;
    }
    @Override
    public final ConvivaAnalyticsData.Builder setViewerId(String viewerId) {
      this.viewerId = viewerId;
      return this;
    }
    @Override
    public final ConvivaAnalyticsData.Builder setCustomTags(HashMap<String, String> customTags) {
      // A null map is accepted here, but build then rejects it as missing.
      this.customTags = customTags;
      return this;
    }
    @Override
    public final ConvivaAnalyticsData build() {
      // Each unset required property adds its name with a leading space. For example, a builder
      // with neither isLive nor assetId set throws "Missing required properties: isLive assetId".
      String missing = "";
      if (isLive == null) {
        missing += " isLive";
      }
      if (assetId == null) {
        missing += " assetId";
      }
      if (duration == null) {
        missing += " duration";
      }
      if (customTags == null) {
        missing += " customTags";
      }
      if (!missing.isEmpty()) {
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // Unboxing isLive and duration cannot meet null here, because the checks above throw first.
      return new AutoValue_ConvivaAnalyticsData(
          this.isLive,
          this.assetId,
          this.assetName,
          this.contentType,
          this.contentName,
          this.channelName,
          this.seriesName,
          this.season,
          this.episode,
          this.viewerId,
          this.duration,
          this.customTags);
    }
  }

}

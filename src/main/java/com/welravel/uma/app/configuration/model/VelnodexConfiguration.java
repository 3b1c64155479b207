/*
 * Holds settings for manifest and segment monitoring bound by Gson. These are two descriptive
 * strings (tags and deviceType), two flags, fifteen Integer thresholds and four regex strings. The
 * thresholds cover sample sizes, strike counts, durations, bitrates, error percentages and a
 * timeout. No units or ranges are checked here: values arrive exactly as the JSON gives them.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class VelnodexConfiguration {
  @SerializedName("tags") public String tags;
  @SerializedName("deviceType") public String deviceType;
  /**
   * These two flags are primitive booleans, so a missing key reads as false rather than null.
   */
  @SerializedName("failoverEnabled") public boolean failoverEnabled;
  @SerializedName("checkForStaleManifestAcrossLevels") public boolean checkForStaleManifestAcrossLevels;
  /**
   * The numeric thresholds are boxed, so null marks a key missing from the JSON. Unboxing one of
   * these fields without a null check throws a NullPointerException. Minimum and maximum pairs,
   * such as the segment sample sizes, are not compared with each other here.
   */
  @SerializedName("minimumSampleSizeSegments") public Integer minimumSampleSizeSegments;
  @SerializedName("minimumSampleSizeManifests") public Integer minimumSampleSizeManifests;
  @SerializedName("maximumSampleSizeSegments") public Integer maximumSampleSizeSegments;
  @SerializedName("maximumSampleSizeManifests") public Integer maximumSampleSizeManifests;
  @SerializedName("maximumStrikesSlowManifests") public Integer maximumStrikesSlowManifests;
  @SerializedName("maximumStrikesManifestErrors") public Integer maximumStrikesManifestErrors;
  @SerializedName("manifestDownloadDurationThreshold") public Integer manifestDownloadDurationThreshold;
  @SerializedName("slowManifestDownloadDuration") public Integer slowManifestDownloadDuration;
  @SerializedName("segmentBitrateThreshold") public Integer segmentBitrateThreshold;
  @SerializedName("manifestErrorPercentageThreshold") public Integer manifestErrorPercentageThreshold;
  @SerializedName("cautionaryManifestErrorPercentage") public Integer cautionaryManifestErrorPercentage;
  @SerializedName("numberOfStaleDurations") public Integer numberOfStaleDurations;
  @SerializedName("networkBitrateThreshold") public Integer networkBitrateThreshold;
  @SerializedName("velnoDexFailoverTimeout") public Integer velnoDexFailoverTimeout;
  @SerializedName("maximumSegmentErrors") public Integer maximumSegmentErrors;
  /**
   * The patterns are kept as raw strings. This class neither compiles nor validates them, so an
   * invalid pattern only surfaces where a caller compiles it.
   */
  @SerializedName("segmentRegex") public String segmentRegex;
  @SerializedName("urlRegex") public String urlRegex;
  @SerializedName("keyRegex") public String keyRegex;
  @SerializedName("keyUrlRegex") public String keyUrlRegex;

  @Override
  public final String toString() {
    // Every value is printed in quotes, including numbers and booleans. deviceType is labelled
    // mDevicType and maximumSegmentErrors is labelled mMaximuSegmentErrors, so searches in logs
    // must use these labels.
    return "VelnodexConfiguration{" +
        "mTags='" + tags + '\'' +
        ", mDevicType='" + deviceType + '\'' +
        ", mFailoverEnabled='" + failoverEnabled + '\'' +
        ", mCheckForStaleManifestAcrossLevels='" + checkForStaleManifestAcrossLevels + '\'' +
        ", mMinimumSampleSizeSegments='" + minimumSampleSizeSegments + '\'' +
        ", mMinimumSampleSizeManifests='" + minimumSampleSizeManifests + '\'' +
        ", mMaximumSampleSizeSegments='" + maximumSampleSizeSegments + '\'' +
        ", mMaximumSampleSizeManifests='" + maximumSampleSizeManifests + '\'' +
        ", mMaximumStrikesSlowManifests='" + maximumStrikesSlowManifests + '\'' +
        ", mMaximumStrikesManifestErrors='" + maximumStrikesManifestErrors + '\'' +
        ", mManifestDownloadDurationThreshold='" + manifestDownloadDurationThreshold + '\'' +
        ", mSlowManifestDownloadDuration='" + slowManifestDownloadDuration + '\'' +
        ", mSegmentBitrateThreshold='" + segmentBitrateThreshold + '\'' +
        ", mManifestErrorPercentageThreshold='" + manifestErrorPercentageThreshold + '\'' +
        ", mCautionaryManifestErrorPercentage='" + cautionaryManifestErrorPercentage + '\'' +
        ", mNumberOfStaleDurations='" + numberOfStaleDurations + '\'' +
        ", mNetworkBitrateThreshold='" + networkBitrateThreshold + '\'' +
        ", mVelnoDexFailoverTimeout='" + velnoDexFailoverTimeout + '\'' +
        ", mMaximuSegmentErrors='" + maximumSegmentErrors + '\'' +
        ", mSegmentRegex='" + segmentRegex + '\'' +
        ", mUrlRegex='" + urlRegex + '\'' +
        ", mKeyRegex='" + keyRegex + '\'' +
        ", mKeyUrlRegex='" + keyUrlRegex + '\'' +
        '}';
  }
}

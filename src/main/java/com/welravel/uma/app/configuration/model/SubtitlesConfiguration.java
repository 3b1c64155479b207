/*
 * Holds subtitle switches bound by Gson: one master flag plus four flags, one per playback type.
 * The master flag is private and is read only through isEnabled, which combines it with the other
 * four.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class SubtitlesConfiguration {
  @SerializedName("enabled") private boolean enabled;
  @SerializedName("ottLinear") public boolean ottLinear;
  @SerializedName("ottVOD") public boolean ottVod;
  @SerializedName("boxLinear") public boolean boxLinear;
  @SerializedName("boxSideloads") public boolean boxSideloads;

  // enabled only when at least one playback type has subtitles switched on
  public final boolean isEnabled() {
    // For example, enabled=true with all four flags false gives false. enabled=false gives false
    // whatever the four flags say. enabled=true with only ottVod set gives true.
    return enabled && (boxSideloads || boxLinear ||
        ottVod || ottLinear);
  }

  @Override
  public final String toString() {
    return "SubtitlesConfiguration{" +
        "mEnabled=" + enabled +
        ", mOttLinear=" + ottLinear +
        ", mOttVOD=" + ottVod +
        ", mBoxLinear=" + boxLinear +
        ", mBoxSideloads=" + boxSideloads +
        '}';
  }
}

/*
 * Holds download bitrates for phones and tablets, bound by Gson. The fields are Integer rather
 * than int, so a missing key leaves null and callers can tell "not configured" from zero.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class DownloadsConfiguration {
  @SerializedName("phoneBitrate") public Integer phoneBitrate;
  @SerializedName("tabletBitrate") public Integer tabletBitrate;

  @Override
  public final String toString() {
    return "DownloadsConfiguration{" +
        "'phoneBitrate=" + phoneBitrate +
        "'tabletBitrate=" + tabletBitrate +
        "'}";
  }
}

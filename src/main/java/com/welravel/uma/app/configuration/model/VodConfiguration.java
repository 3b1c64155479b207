/*
 * Holds two URL strings bound by Gson, each null when its key is missing. toString prints both.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class VodConfiguration {
  @SerializedName("vodUrl") public String vodUrl;
  @SerializedName("ottDigestUrl") public String ottDigestUrl;

  @Override
  public final String toString() {
    return "VodConfiguration{" +
        "mVodUrl='" + vodUrl + '\'' +
        ", mOttDigestUrl='" + ottDigestUrl + '\'' +
        '}';
  }
}

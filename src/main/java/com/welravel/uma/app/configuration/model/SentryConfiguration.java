/*
 * Holds one clientKey string bound by Gson for its section. The field stays null when the key is
 * absent, and toString prints it.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class SentryConfiguration {
  @SerializedName("clientKey") public String clientKey;

  @Override
  public final String toString() {
    return "SentryConfiguration{" +
        ", mClientKey='" + clientKey + '\'' +
        '}';
  }
}

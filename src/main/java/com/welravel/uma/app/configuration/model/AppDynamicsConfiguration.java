/*
 * Holds the single appSecret string that Gson binds from its section. The field is null when the
 * key is absent, and toString prints it.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class AppDynamicsConfiguration {
  @SerializedName("appSecret") public String appSecret;

  @Override
  final public String toString() {
    return "AppDynamicsConfiguration{" +
        ", mAppSecret='" + appSecret + '\'' +
        '}';
  }
}

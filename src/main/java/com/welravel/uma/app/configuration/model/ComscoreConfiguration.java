/*
 * Holds eight settings for its section, which Gson binds from keys matching the field names. Seven
 * are strings that stay null when their key is absent. keepAliveEnabled is primitive, so it
 * defaults to false. toString prints all eight under labels with an m prefix, and its label for
 * nsSite is mSiteName.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class ComscoreConfiguration {
  @SerializedName("nsSite") public String nsSite;
  @SerializedName("customerC2") public String customerC2;
  @SerializedName("publisherSecret") public String publisherSecret;
  @SerializedName("appName") public String appName;
  @SerializedName("liveTransmissionMode") public String liveTransmissionMode;
  @SerializedName("offlineTransmissionMode") public String offlineTransmissionMode;
  @SerializedName("keepAliveEnabled") public boolean keepAliveEnabled;
  @SerializedName("pixelUrl") public String pixelUrl;

  @Override
  public final String toString() {
    return "ComscoreConfiguration{" +
        "mSiteName='" + nsSite + '\'' +
        ", mCustomerC2='" + customerC2 + '\'' +
        ", mPublisherSecret='" + publisherSecret + '\'' +
        ", mAppName='" + appName + '\'' +
        ", mLiveTransmissionMode='" + liveTransmissionMode + '\'' +
        ", mOfflineTransmissionMode='" + offlineTransmissionMode + '\'' +
        ", mIsKeepAliveEnabled=" + keepAliveEnabled +
        ", mPixelUrl='" + pixelUrl + '\'' +
        '}';
  }
}

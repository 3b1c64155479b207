/*
 * A plain holder for advert settings that Gson binds from JSON keys of the same names: three
 * on/off flags and three strings. A missing flag reads as false and a missing string as null.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class AdvertConfiguration {
  @SerializedName("enableInAppAdverts") public boolean enableInAppAdverts;
  @SerializedName("enableBottomBarAdverts") public boolean enableBottomBarAdverts;
  @SerializedName("enableChannelLoaderAdverts") public boolean enableChannelLoaderAdverts;

  @SerializedName("linearAdvert") public String linearAdvert;
  @SerializedName("vodAdvert") public String vodAdvert;
  @SerializedName("baseUrl") public String baseUrl;
}

/*
 * Holds URLs and a guide refresh interval bound by Gson. tvguideRefreshTimeSeconds is an Integer,
 * so a missing key gives null rather than 0. personalisedUrl, centralServiceUrl and epgServicesUrl
 * are private with no accessor here, so toString is the only shown code that reads them.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class TvsConfiguration {
  @SerializedName("tvguideRefreshTimeSeconds") public Integer tvguideRefreshTimeSeconds;
  @SerializedName("epgUrl") public String epgUrl;
  @SerializedName("searchUrl") public String searchUrl;
  @SerializedName("vodDetailsUrl") public String vodDetailsUrl;
  @SerializedName("waysToWatchUrl") public String waysToWatchUrl;
  @SerializedName("recommendationsUrl") public String recommendationsUrl;
  @SerializedName("personalisedUrl") private String personalisedUrl;
  @SerializedName("centralServiceUrl") private String centralServiceUrl;
  @SerializedName("tvServicesUrl") public String tvServicesUrl;
  @SerializedName("epgServicesUrl") private String epgServicesUrl;
  @SerializedName("becsUrl") public String becsUrl;
  @SerializedName("liveSportEventsUrl") public String liveSportEventsUrl;

  @Override
  public final String toString() {
    return "TvsConfiguration{" +
        "mTvguideRefreshTimeSeconds=" + tvguideRefreshTimeSeconds +
        ", mEpgUrl='" + epgUrl + '\'' +
        ", mSearchUrl='" + searchUrl + '\'' +
        ", mVodDetailsUrl='" + vodDetailsUrl + '\'' +
        ", mWaysToWatchUrl='" + waysToWatchUrl + '\'' +
        ", mRecommendationsUrl='" + recommendationsUrl + '\'' +
        ", mPersonalisedUrl='" + personalisedUrl + '\'' +
        ", mCentralServiceUrl='" + centralServiceUrl + '\'' +
        ", mTvServicesUrl='" + tvServicesUrl + '\'' +
        ", mEpgServicesUrl='" + epgServicesUrl + '\'' +
        ", mBecsUrl='" + becsUrl + '\'' +
        ", mLiveSportEventsUrl='" + liveSportEventsUrl + '\'' +
        '}';
  }
}

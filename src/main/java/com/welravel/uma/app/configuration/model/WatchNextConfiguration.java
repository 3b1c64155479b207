/*
 * Holds two countdown values and a URL template, bound by Gson. The countdowns are primitive ints,
 * so a missing key gives 0. The default instance that
 * UmaConfigurationModel.getWatchNextConfiguration returns when the whole section is absent also
 * has 0 countdowns and a null template.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class WatchNextConfiguration {
  @SerializedName("countdownLessThan15Minutes") public int countdownLessThan15Minutes;
  @SerializedName("countdownGreaterThan15Minutes") public int countdownGreaterThan15Minutes;
  @SerializedName("watchNextUrlTemplate") public String watchNextUrlTemplate;

  @Override
  public final String toString() {
    return "WatchNextConfiguration{" +
        "mCountdownLessThan15Minutes=" + countdownLessThan15Minutes +
        ", mCountdownGreaterThan15Minutes=" + countdownGreaterThan15Minutes +
        ", mWatchNextUrlTemplate=" + watchNextUrlTemplate +
        '}';
  }
}

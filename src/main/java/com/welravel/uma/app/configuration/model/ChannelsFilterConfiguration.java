/*
 * Holds channel filter rules bound by Gson: channel numbers to exclude, service type strings to
 * exclude, and an allowed number range. A missing array or list stays null, and missing bounds
 * read as 0.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class ChannelsFilterConfiguration {
  @SerializedName("disallowedNumbers") public int[] disallowedNumbers;
  @SerializedName("disallowedServiceTypes") public List<String> disallowedServiceTypes;
  @SerializedName("lowestAllowedNumber") public int lowestAllowedNumber;
  @SerializedName("highestAllowedNumber") public int highestAllowedNumber;
}

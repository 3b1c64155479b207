/*
 * Gson model for PIN lockout status, read from the JSON members "triesLeft" and "timeToUnblock";
 * both are plain ints that start at 0.
 */
package com.welravel.uma.app.parentalcontrol.model;

import com.google.gson.annotations.SerializedName;

public final class LockState {
    @SerializedName("triesLeft")
    public int triesLeft;
    @SerializedName("timeToUnblock")
    public int timeToUnblock;
}

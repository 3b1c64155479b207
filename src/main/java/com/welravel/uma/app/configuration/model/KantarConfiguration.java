/*
 * Holds a site name and a player name that Gson reads from configuration JSON, both null when
 * their keys are absent; toString prints them quoted.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"ConstantConditions", "WeakerAccess", "unused"})
public final class KantarConfiguration {
    @SerializedName("siteName")
    public String siteName;

    @SerializedName("player")
    public String player;

    @Override
    public final String toString() {
        return "KantarConfiguration{" +
                "mSiteName='" + siteName + '\'' +
                ", mPlayer='" + player + '\'' +
                '}';
    }
}

/*
 * OTT offer mapped by Gson, adding free, rent, buy and subscription flags, platform names and
 * availabilities to the SVOD fields.
 */
package com.welravel.uma.ethan.api.waystowatch;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OttWayToWatch extends SVodWayToWatch {

    public static final String TAG = "ott";

    @SerializedName("availfree")
    public boolean isAvailableFree;

    @SerializedName("availrent")
    public boolean isAvailableToRent;

    @SerializedName("availbuy")
    public boolean isAvailableToBuy;

    @SerializedName("availsubscription")
    public boolean isAvailableSubcription;

    @SerializedName("platforms")
    public ArrayList<String> platforms;

    /**
     * Read by the streaming and download checks; null or empty means neither.
     */
    @SerializedName("availabilities")
    public ArrayList<WayToWatchAvailability> availabilities;
}

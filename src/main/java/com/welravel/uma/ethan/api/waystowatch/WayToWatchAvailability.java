/*
 * Gson-mapped availability window of an OTT offer, with its offering type and the devices it
 * allows.
 */
package com.welravel.uma.ethan.api.waystowatch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class WayToWatchAvailability implements Serializable {

    public static final String OFFERING_TYPE_STREAMING = "STREAMING";
    public static final String OFFERING_TYPE_DOWNLOAD = "DOWNLOAD";

    @SerializedName("offeringtype")
    public String offeringType;

    /**
     * The helper compares this start time, together with the end time, inclusively against a
     * service time in seconds.
     */
    @SerializedName("availstarttime")
    public long availableStartTime;

    @SerializedName("availendtime")
    public long availableEndTime;

    @SerializedName("devices")
    public ArrayList<WayToWatchDevice> devices;

    /**
     * Matching ignores case, and a null offering type is neither download nor streaming.
     */
    public boolean isOfferingTypeDownload() {
        return OFFERING_TYPE_DOWNLOAD.equalsIgnoreCase(offeringType);
    }

    public boolean isOfferingTypeStreaming() {
        return OFFERING_TYPE_STREAMING.equalsIgnoreCase(offeringType);
    }
}

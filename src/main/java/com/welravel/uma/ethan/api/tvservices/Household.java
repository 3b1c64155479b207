/*
 * Gson model of one household entry with its id, proposition and devices; ViewingCardFilter
 * matches the proposition and collects the devices' ids.
 */
package com.welravel.uma.ethan.api.tvservices;

import com.welravel.uma.utils.GsonSerializable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Household implements GsonSerializable {

    @SerializedName("householdId")
    private String mHouseholdId;

    @SerializedName("proposition")
    String mProposition;

    @SerializedName("devices")
    List<Device> mDevices;
}

/*
 * Gson model of the viewing-cards reply, mapping the JSON "households" array to Household objects.
 */
package com.welravel.uma.ethan.api.tvservices;

import com.welravel.uma.utils.GsonSerializable;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewingCardInfo implements GsonSerializable {

    @SerializedName("households")
    List<Household> mHouseholds;
}

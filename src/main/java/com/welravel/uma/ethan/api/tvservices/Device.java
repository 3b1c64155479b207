/*
 * Gson model of one device entry, whose "id" is collected as a viewing card number.
 */
package com.welravel.uma.ethan.api.tvservices;

import com.welravel.uma.utils.GsonSerializable;
import com.google.gson.annotations.SerializedName;

public class Device implements GsonSerializable {

    @SerializedName("id")
    String mId;
}

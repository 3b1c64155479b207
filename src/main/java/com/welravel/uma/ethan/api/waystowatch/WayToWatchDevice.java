/*
 * Gson-mapped device entry; the helper matches its type and platform against constants, ignoring
 * case.
 */
package com.welravel.uma.ethan.api.waystowatch;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WayToWatchDevice implements Serializable {

    @SerializedName("devicetype")
    public String deviceType;

    @SerializedName("deviceplatform")
    public String devicePlatform;

}

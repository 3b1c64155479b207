/*
 * Gson model describing the running device; the constructor always sets name to the literal
 * "Android" and model to the Android build's model string.
 */
package com.sky.sps.api.device;

import android.os.Build;

import com.google.gson.annotations.SerializedName;

public final class DeviceInfo {
    @SerializedName("name")
    private final String name;
    @SerializedName("model")
    private final String model;

    public DeviceInfo() {
        name = "Android";
        model = Build.MODEL;
    }
}

package com.sky.sps.api.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing the device info for the current device.
 */
public final class DeviceInfo {

    /**
     * The device type.
     */
    @SerializedName("type")
    public String type;

    /**
     * The device platform.
     */
    @SerializedName("platform")
    public String platform;

    /**
     * The id of the current device.
     */
    @SerializedName("id")
    public String deviceId;

    /**
     * The DRM device id.
     */
    @SerializedName("drmDeviceId")
    public String drmDeviceId;
}

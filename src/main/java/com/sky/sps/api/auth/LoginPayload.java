package com.sky.sps.api.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing the payload used in SPS authentication requests.
 */
public final class LoginPayload {

    /**
     * The {@link AuthToken} used to authenticate.
     */
    @SerializedName("auth")
    public AuthToken auth;

    /**
     * The {@link DeviceInfo} for the current device.
     */
    @SerializedName("device")
    public DeviceInfo device;
}

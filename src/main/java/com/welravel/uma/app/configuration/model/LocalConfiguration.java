/*
 * Holds two URL strings that Gson reads from configuration JSON, one for device management and one
 * for parental control. Each is null when its key is absent, and toString shows them quoted.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
public final class LocalConfiguration {
    @SerializedName("deviceManagementUrl")
    public String deviceManagementUrl;

    @SerializedName("parentalControlUrl")
    public String parentalControlUrl;

    @Override
    public final String toString() {
        return "LocalConfiguration{" +
                "mDeviceManagementUrl='" + deviceManagementUrl + '\'' +
                ", mParentalControlUrl='" + parentalControlUrl + '\'' +
                '}';
    }
}

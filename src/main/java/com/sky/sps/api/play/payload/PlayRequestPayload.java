/*
 * Shared Gson base for play request bodies, holding device, client and parental-control PIN.
 * Subclasses add their own target fields and pick one of the two constructors.
 */
package com.sky.sps.api.play.payload;

import com.google.gson.annotations.SerializedName;

public class PlayRequestPayload {
    @SerializedName("device")
    private DevicePayload device;
    @SerializedName("client")
    private ClientPayload client;
    @SerializedName("parentalControlPin")
    private String parentalControlPin;

    public PlayRequestPayload(DevicePayload device, ClientPayload client, String parentalControlPin) {
        this.device = device;
        this.client = client;
        this.parentalControlPin = parentalControlPin;
    }

    /**
     * The device-only form leaves client and PIN null, so Gson's defaults write only the device
     * section.
     */
    public PlayRequestPayload(DevicePayload device) {
        this.device = device;
    }

}

/*
 * Gson body for the device section of a play request, listing the stream capabilities it can play.
 */
package com.sky.sps.api.play.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class DevicePayload {

    /**
     * The constructor does not set model, so it stays null until assigned, and Gson's defaults
     * then omit it.
     */
    @SerializedName("model")
    public String model;

    @SerializedName("capabilities")
    public final List<StreamCapability> capabilities;

    public DevicePayload(List<StreamCapability> capabilities) {
        this.capabilities = capabilities;
    }
}

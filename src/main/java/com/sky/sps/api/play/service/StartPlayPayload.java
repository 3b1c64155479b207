/*
 * Gson body for a play request that targets a service key and may ask to restart an event. The
 * base class carries device, client and PIN.
 */
package com.sky.sps.api.play.service;

import com.google.gson.annotations.SerializedName;
import com.sky.sps.api.play.payload.ClientPayload;
import com.sky.sps.api.play.payload.DevicePayload;
import com.sky.sps.api.play.payload.PlayRequestPayload;

public final class StartPlayPayload extends PlayRequestPayload {
    @SerializedName("serviceKey")
    private final String serviceKey;
    @SerializedName("restartEventId")
    private String restartEventId;

    public StartPlayPayload(DevicePayload device, ClientPayload client, String serviceKey, String parentalControlPin) {
        super(device, client, parentalControlPin);
        this.serviceKey = serviceKey;
    }

    // The trailing byte only tells this overload apart from the one above.
    public StartPlayPayload(DevicePayload device, ClientPayload client, String serviceKey, String restartEventId, byte overloadMarker) {
        // The delegated constructor is passed a null PIN, so a restart payload never carries
        // parentalControlPin; restartEventId is set afterwards because that constructor leaves it
        // null, and the marker byte is never read.
        this(device, client, serviceKey, null);
        this.restartEventId = restartEventId;
    }
}

/*
 * Gson body for a play request that targets a single content item. It adds a contentId to the
 * device, client and PIN fields held by PlayRequestPayload.
 */
package com.sky.sps.api.play.content;

import com.google.gson.annotations.SerializedName;
import com.sky.sps.api.play.payload.ClientPayload;
import com.sky.sps.api.play.payload.DevicePayload;
import com.sky.sps.api.play.payload.PlayRequestPayload;

public class ContentPlayPayload extends PlayRequestPayload {
    @SerializedName("contentId")
    private final String contentId;

    public ContentPlayPayload(String contentId,
                              DevicePayload device,
                              ClientPayload client,
                              String parentalControlPin) {
        super(device, client, parentalControlPin);
        this.contentId = contentId;
    }

    /**
     * The short form leaves client and parentalControlPin null in the base payload, so Gson's
     * default settings drop both fields from the JSON.
     */
    public ContentPlayPayload(String contentId, DevicePayload device) {
        super(device);
        this.contentId = contentId;
    }
}

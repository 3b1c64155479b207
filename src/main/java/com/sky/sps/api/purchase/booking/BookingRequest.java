package com.sky.sps.api.purchase.booking;

import com.sky.sps.api.play.payload.DevicePayload;
import com.sky.sps.api.play.content.ContentPlayPayload;

/**
 * Class representing a booking request, built from an asset id and device data.
 */
public final class BookingRequest extends ContentPlayPayload {
    /**
     * Adds no fields of its own; a booking sends the same body as a content play request.
     */
    public BookingRequest(String assetId, DevicePayload device) {
        super(assetId, device);
    }
}

package com.sky.sps.api.purchase.booking;

import com.google.gson.annotations.SerializedName;
import com.sky.sps.api.asset.ProtectedAsset;
import com.sky.sps.api.asset.endpoint.Endpoint;
import com.sky.sps.api.asset.endpoint.LicenceRequest;

/**
 * The RatedBooking is a {@link ProtectedAsset} which has a rating and a booking transaction id.
 */
public final class RatedBooking extends ProtectedAsset<LicenceRequest, Endpoint> {

    /**
     * The booking transaction id.
     */
    @SerializedName("transactionId")
    public String transactionId;

    /**
     * The rating from the booking.
     */
    @SerializedName("rating")
    public String rating;
}

package com.sky.sps.api.asset;

import com.google.gson.annotations.SerializedName;
import com.sky.sps.api.asset.endpoint.Endpoint;
import com.sky.sps.api.asset.endpoint.EndpointList;
import com.sky.sps.api.asset.endpoint.LicenceRequest;

/**
 * The {@code ProtectedAsset} class represents an asset together with its protection data.
 *
 * @param <T> The subtype of licence request required by this protected asset.
 * @param <K> The subtype of {@link Endpoint} required by this protected asset.
 */
public class ProtectedAsset<T extends LicenceRequest, K extends Endpoint> {

    /**
     * Type parameters are fixed by subclasses such as RatedBooking so that Gson can resolve the
     * generic fields.
     */
    @SerializedName("protection")
    public T protection;

    /**
     * Endpoints are nested under "asset" and then "endpoints" in the JSON.
     */
    @SerializedName("asset")
    public EndpointList<K> asset;

}

package com.sky.sps.api.asset.endpoint;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Class representing a list of {@link Endpoint}s.
 *
 * @param <T> The subtype of the endpoint represented in this list.
 */
public final class EndpointList<T> {

    /**
     * The list of endpoints.
     */
    @SerializedName("endpoints")
    public List<T> endpoints;

}

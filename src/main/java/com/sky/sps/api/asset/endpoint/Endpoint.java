package com.sky.sps.api.asset.endpoint;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing an endpoint.
 */
public class Endpoint {

    /**
     * The url for this endpoint.
     */
    @SerializedName("url")
    public String url;

    /**
     * The priority of the endpoint.
     */
    @SerializedName("priority")
    public Integer priority;

}

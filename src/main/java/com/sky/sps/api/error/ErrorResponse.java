package com.sky.sps.api.error;

import com.google.gson.annotations.SerializedName;

/**
 * Class which represents an error response from SPS.
 */
public class ErrorResponse {

    /**
     * The segmentation data of the error.
     */
    @SerializedName("segmentation")
    public ErrorSegmentation segmentation;

    /**
     * A global SPS error code.
     */
    @SerializedName("errorCode")
    public String errorCode;

}

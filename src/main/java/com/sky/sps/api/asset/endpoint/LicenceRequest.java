package com.sky.sps.api.asset.endpoint;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing the data used to request a licence.
 */
public final class LicenceRequest {

    /**
     * The licence token used when requesting the licence.
     */
    @SerializedName("licenceToken")
    public String licenceToken;

    /**
     * The asset id.
     */
    @SerializedName("assetId")
    public String assetId;

    /**
     * The user id.
     */
    @SerializedName("userId")
    public String userId;

}

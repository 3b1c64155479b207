package com.sky.sps.api.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing a payload carrying a user token.
 */
public final class TokenPayload {

    /**
     * The user token.
     */
    @SerializedName("userToken")
    public String userToken;
}

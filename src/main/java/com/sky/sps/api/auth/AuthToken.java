package com.sky.sps.api.auth;

import com.google.gson.annotations.SerializedName;

/**
 * Class representing the auth token data sent when logging in.
 */
public final class AuthToken {

    /**
     * The auth token.
     */
    @SerializedName("authToken")
    public String authToken;

    /**
     * The token provider id.
     */
    @SerializedName("provider")
    public String provider;

    /**
     * The token provider territory.
     */
    @SerializedName("providerTerritory")
    public String providerTerritory;

    /**
     * The auth proposition.
     */
    @SerializedName("proposition")
    public String proposition;

    /**
     * The personaId of the account to be used in sign-on.
     */
    @SerializedName("personaId")
    public String personaId;

    /**
     * The type of authentication being used to login. Defaulted to OAUTH.
     */
    @SerializedName("authScheme")
    private String authScheme = "OAUTH";
}

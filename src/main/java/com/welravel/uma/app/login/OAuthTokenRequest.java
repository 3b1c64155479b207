/*
 * Holds the four values of an OAuth authorization-code token request, with Gson names mapping the
 * fields to the keys code, client_id, redirect_uri and grant_type.
 */
package com.welravel.uma.app.login;

import com.google.gson.annotations.SerializedName;

/**
 * Simple POJO for serialising the auth token request.
 */
public final class OAuthTokenRequest
{
    @SerializedName("code")
    private String code;
    @SerializedName("client_id")
    private String clientId;
    @SerializedName("redirect_uri")
    private String redirectUri;
    @SerializedName("grant_type")
    private String grantType;

    /**
     * There are no setters, so the values cannot change after construction.
     */
    public OAuthTokenRequest (String code, String clientId, String redirectUri, String grantType)
    {
        this.code = code;
        this.clientId = clientId;
        this.redirectUri = redirectUri;
        this.grantType = grantType;
    }
}

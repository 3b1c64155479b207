/*
 * Gson body that nests an OAuthTokenRequest, built from the four arguments in the given order,
 * under the key "token".
 */
package com.welravel.uma.app.login;

import com.google.gson.annotations.SerializedName;

public final class TokenRequest {
    @SerializedName("token")
    private OAuthTokenRequest token;

    public TokenRequest(String partnerCode, String username, String password,
                        String siteId) {
        token = new OAuthTokenRequest(partnerCode, username, password, siteId);
    }
}

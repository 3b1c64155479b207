/*
 * Gson target for a token response: the JSON field access_token is read into accessToken.
 */
package com.welravel.uma.app.login;

import com.google.gson.annotations.SerializedName;

public final class AccessTokenResponse {
    @SerializedName("access_token")
    String accessToken;
}

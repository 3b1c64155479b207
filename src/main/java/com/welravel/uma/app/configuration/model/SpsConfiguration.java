/*
 * Holds service endpoints and client settings bound by Gson: a base URL, a network timeout,
 * several URLs, client identifiers and two flags. Every field is a reference or boxed type, so any
 * key absent from the JSON leaves null, never 0 or false. Callers must null-check networkTimeout,
 * debugHmac and signatureVerificationRequired before unboxing them, or a NullPointerException
 * follows. toString prints all eleven fields.
 */
package com.welravel.uma.app.configuration.model;

import com.google.gson.annotations.SerializedName;

public final class SpsConfiguration {
  @SerializedName("baseUrl") public String baseUrl;
  @SerializedName("networkTimeout") public Integer networkTimeout;
  @SerializedName("debugHmac") public Boolean debugHmac;
  @SerializedName("skyIdUrl") public String skyIdUrl;
  @SerializedName("clientId") public String clientId;
  @SerializedName("redirectUri") public String redirectUri;
  @SerializedName("exchangeTokenUrl") public String exchangeTokenUrl;
  @SerializedName("authorizationKey") public String authorizationKey;
  @SerializedName("logoutUrl") public String logoutUrl;
  @SerializedName("signatureVerificationRequired") public Boolean signatureVerificationRequired;
  @SerializedName("mandatoryPinUrl") public String mandatoryPinUrl;

  @Override
  public final String toString() {
    return "SpsConfiguration{" +
        "mBaseUrl='" + baseUrl + '\'' +
        ", mNetworkTimeout=" + networkTimeout +
        ", mDebugHmac=" + debugHmac +
        ", mSkyIdUrl='" + skyIdUrl + '\'' +
        ", mClientId='" + clientId + '\'' +
        ", mRedirectUri='" + redirectUri + '\'' +
        ", mExchangeTokenUrl='" + exchangeTokenUrl + '\'' +
        ", mAuthorizationKey='" + authorizationKey + '\'' +
        ", mLogoutUrl='" + logoutUrl + '\'' +
        ", mSignatureVerificationRequired='" + signatureVerificationRequired +
        ", mMandatoryPinUrl='" + mandatoryPinUrl + '\'' +
        '}';
  }
}

/*
 * Holds the headers and client credentials of an authentication request in final fields; the map
 * reference is stored as given, so later changes by the caller show through.
 */
package com.welravel.rangoauthentication.request;

import java.util.Map;

public final class AuthRequest {
  public final Map<String, String> headers;
  public final String clientId;
  public final String clientSecret;

  public AuthRequest(Map<String, String> headers, String clientId, String clientSecret) {
    this.headers = headers;
    this.clientId = clientId;
    this.clientSecret = clientSecret;
  }
}

/*
 * Immutable holder pairing an OttDigestClient with a base URL string, both exposed as public final
 * fields.
 */
package com.welravel.uma.ethan.api.client;

public final class ClientWithBaseUrl
{
  public final String baseUrl;
  public final OttDigestClient client;

  public ClientWithBaseUrl(OttDigestClient client, String baseUrl)
  {
    this.client = client;
    this.baseUrl = baseUrl;
  }
}

/*
 * Retrofit GET of the OTT digest from a caller-supplied URL.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.ethan.api.digest.OttDigestResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Url;

/**
 * Interface to describe the OTT digest endpoint.
 */
public interface OttDigestClient {
	/**
	 * The etag is sent as If-None-Match, and Retrofit omits the header when it is null.
	 */
	@GET
	Call<OttDigestResponse> getOttDigest(@Url String url, @Header("If-None-Match") String etag);
}

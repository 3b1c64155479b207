/*
 * Retrofit interface that POSTs a token request to a full URL given on each call and reads back an
 * access token response.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.login.AccessTokenResponse;
import com.welravel.uma.app.login.OAuthTokenRequest;
import com.welravel.uma.app.login.TokenRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ExchangeTokenClient {
	
	@POST
	Call<AccessTokenResponse> getAuthToken(@Url String url, @Body TokenRequest tokenRequest);

	/**
	 * The overload is chosen at compile time by body type; both variants return the same response
	 * type.
	 */
	@POST
	Call<AccessTokenResponse> getAuthToken(@Url String url, @Body OAuthTokenRequest tokenRequest);
}

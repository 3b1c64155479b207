/*
 * Retrofit interface for the /auth endpoints: token login and logout, the current user's profile
 * and parental-control settings. Each method returns an unstarted Call and sends one versioned
 * vendor JSON media type as both Content-Type and accept.
 */
package com.sky.sps.network.service;

import com.sky.sps.api.auth.LoginPayload;
import com.sky.sps.api.auth.TokenPayload;
import com.sky.sps.api.auth.PinSettings;
import com.sky.sps.api.auth.UserProfile;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface AuthService {

	@Headers({
			"Content-Type: application/vnd.tokens.v1+json",
			"accept: application/vnd.tokens.v1+json"
	})
	@POST("/auth/tokens")
	Call<TokenPayload> login(@Body LoginPayload loginPayload);

	/**
	 * Sends a DELETE with no body and leaves the response untyped as Object.
	 */
	@Headers({
			"Content-Type: application/vnd.destroytoken.v1+json",
			"accept: application/vnd.destroytoken.v1+json"
	})
	@DELETE("/auth/tokens")
	Call<Object> logout();

	@Headers({
			"Content-Type: application/vnd.userinfo.v1+json",
			"accept: application/vnd.userinfo.v1+json"
	})
	@GET("/auth/users/me")
	Call<UserProfile> getUserDetails();

	@Headers({
			"Content-Type: application/vnd.parental-control.v1+json",
			"accept: application/vnd.parental-control.v1+json"
	})
	@GET("/auth/users/me/parental-control")
	Call<PinSettings> getParentalControl();
}

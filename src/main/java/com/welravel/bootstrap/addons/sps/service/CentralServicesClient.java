/*
 * Retrofit API that fetches a profile, sending the given token as the Authorization header and
 * leaving the body untyped as Object.
 */
package com.welravel.bootstrap.addons.sps.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;

public interface CentralServicesClient {
    @GET("profile/sky/skyplus_android")
    Call<Object> getProfileByOauth(
            @Header("Authorization") String oauth
    );
}

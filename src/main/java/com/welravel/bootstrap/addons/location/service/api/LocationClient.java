/*
 * Retrofit API that sends a GET to the service root and returns an unexecuted Call for the
 * location response.
 */
package com.welravel.bootstrap.addons.location.service.api;

import retrofit2.Call;
import retrofit2.http.GET;

public interface LocationClient {
    @GET("/")
    Call<LocationResponse> getLocationAndTime();
}

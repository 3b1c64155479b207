/*
 * Retrofit interface for GET system/information, parsed into SystemInformation; the call is marked
 * @Deprecated.
 */
package com.welravel.uma.ethanbox.network.retrofit;

import com.welravel.uma.ethanbox.model.system.SystemInformation;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SystemInfoClient {
    @Deprecated
    @GET("system/information")
    Call<SystemInformation> getSystemInformation();
}

/*
 * Retrofit interface that POSTs to system/action/ping, returning the raw body.
 */
package com.welravel.uma.ethanbox.network.retrofit;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;

public interface PingClient {
    @POST("system/action/ping")
    Call<ResponseBody> ping();
}

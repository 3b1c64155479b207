/*
 * Retrofit interface that sends a POST with no request body to a caller-given URL, adds map
 * entries as query parameters, and returns the raw response body.
 */
package com.welravel.uma.ethan.api.client.genericclient;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface GenericPostClient {

    @POST
    Call<ResponseBody> performPost(@Url String url, @QueryMap Map<String, String> unescapedUrlMap);

}

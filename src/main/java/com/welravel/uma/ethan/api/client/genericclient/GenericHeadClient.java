/*
 * Retrofit interface that sends a HEAD request to a caller-given URL, adds map entries as query
 * parameters, and returns a call with no body.
 */
package com.welravel.uma.ethan.api.client.genericclient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.HEAD;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface GenericHeadClient {

    @HEAD
    Call<Void> performHead(@Url String url, @QueryMap Map<String, String> unescapedUrlMap);

}

package com.welravel.uma.app.settings;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * Retrofit interface that fetches a URL and hands back the raw response body, with no converter
 * applied.
 */
public interface RawResponseBodyClient {

    /**
     * Retrieves the contents of a URL
     *
     * @param targetUrl the url to retrieve
     * @return for this endpoint return the exact response (don't use JSON Serialization)
     */
    @GET
    Call<ResponseBody> getUrlContent(@Url final String targetUrl);

}

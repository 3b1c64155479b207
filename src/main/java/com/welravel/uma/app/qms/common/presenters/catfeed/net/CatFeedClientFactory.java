/*
 * Builds one OkHttpClient with a 10 MiB disk cache, held in a static field, and creates Retrofit
 * services on top of it. The first constructor call creates the client with that instance's
 * interceptors. Later instances reuse the existing client, so their interceptors are not applied.
 * createService is static and reads the shared client, so a constructor must have run before it is
 * called.
 */
package com.welravel.uma.app.qms.common.presenters.catfeed.net;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;
import com.google.gson.Gson;

import java.io.File;
import java.util.List;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CatFeedClientFactory {

    private final List<Interceptor> interceptors;
    /**
     * Shared by every instance and by the static createService.
     */
    private static OkHttpClient httpClient;

    public CatFeedClientFactory(final List<Interceptor> interceptors, final HttpClientFactory httpClientFactory){
        this.interceptors = interceptors;
        initHttpClient(httpClientFactory);
    }

    /**
     * Creates the client only when none exists yet, so the cache directory and interceptor list of
     * the first call win.
     */
    private synchronized void initHttpClient(final HttpClientFactory httpClientFactory) {
        if (httpClient == null) {
            final File cacheDir = UmaApplicationBase.getCacheDirectory();
            final long maxCacheSize = 10 * 1024 * 1024; // 10 MiB
            final Cache cache = new Cache(new File(cacheDir, "catfeed_video_cache"), maxCacheSize);

            httpClient = httpClientFactory.newClientWithCache(cache, interceptors.toArray(new Interceptor[interceptors.size()]));
        }
    }

    public static CatFeedVideoGenericClient createService(final Gson gson) {

        Retrofit retrofit = new
            Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl("http://foo.bar")
            .client(httpClient)
            .build();

        return retrofit.create(CatFeedVideoGenericClient.class);
    }
}

/*
 * Creates AdvertService instances with Retrofit over the injected OkHttpClient. It uses the
 * AdvertAsset uri as the base URL, Gson to parse response bodies and the RxJava2 call adapter. The
 * int overload derives a client with equal read and connect timeouts and delegates to the client
 * overload. newBuilder keeps the original client's connection pool and dispatcher.
 */
package com.welravel.everywhereadvert.datasource.network;

import com.welravel.everywhereadvert.advert.model.AdvertAsset;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Factory for creating an AdvertService.
 *
 */
public final class RetrofitAdvertServiceFactory {

    private final AdvertAsset advertAsset;
    public final OkHttpClient okHttpClient;

    @Inject
    RetrofitAdvertServiceFactory(final AdvertAsset advertAsset, final OkHttpClient okHttpClient) {
        this.advertAsset = advertAsset;
        this.okHttpClient = okHttpClient;
    }

    /**
     * The timeout is in seconds. For example, 10 gives a client that waits up to 10 s to connect
     * and up to 10 s between reads. In OkHttp, 0 means no timeout and a negative value throws.
     */
    public final AdvertService createAdvertService(int timeout) {
        final OkHttpClient modifiedOkHttpClient = okHttpClient.newBuilder().readTimeout(timeout, TimeUnit.SECONDS)
                .connectTimeout(timeout, TimeUnit.SECONDS).build();
        return this.createAdvertService(modifiedOkHttpClient);
    }

    public final AdvertService createAdvertService(OkHttpClient okHttpClient) {
        // validateEagerly makes create() check every AdvertService method up front, so a bad
        // annotation fails here instead of on the first call.
        Retrofit retrofit = new Retrofit.Builder().client(okHttpClient)
                .baseUrl(this.advertAsset.uri)
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .validateEagerly(true)
                .build();

        return retrofit.create(AdvertService.class);
    }
}

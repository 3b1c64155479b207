/*
 * Builds a Retrofit LocationClient for a retry attempt, setting up an OkHttp client with the given
 * interceptors, base URL and JSON converter. A new HTTP client is built on each create call, so
 * each attempt gets timeouts taken from that attempt.
 */
package com.welravel.bootstrap.addons.location.service;

import com.welravel.bootstrap.addons.ServiceFactory;
import com.welravel.bootstrap.addons.location.service.api.LocationClient;
import com.welravel.bootstrap.retry.RetryAttempt;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class LocationClientFactory implements ServiceFactory {

    private final String baseUrl;
    private final GsonConverterFactory converterFactory;
    private final List<Interceptor> interceptors;

    public LocationClientFactory(String baseUrl, GsonConverterFactory converterFactory, List<Interceptor> interceptors) {
        this.baseUrl = baseUrl;
        this.converterFactory = converterFactory;
        this.interceptors = interceptors;
    }

    @Override
    public final Object create(RetryAttempt attempt) {
        // The value of attempt.maxAttempts is used directly as a number of seconds for both the
        // read and the connect timeout.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
                .readTimeout(attempt.maxAttempts, TimeUnit.SECONDS)
                .connectTimeout(attempt.maxAttempts, TimeUnit.SECONDS);
        // Interceptors are added in list order, which is the order OkHttp runs them, and the list
        // must not be null.
        for (Interceptor interceptor : interceptors) {
            okHttpBuilder.addInterceptor(interceptor);
        }

        OkHttpClient client = okHttpBuilder.build();
        // Retrofit.Builder throws IllegalArgumentException if the base URL cannot be parsed, or if
        // it has a path that does not end in a slash.
        Retrofit build = new Retrofit.Builder()
                .client(client)
                .baseUrl(baseUrl)
                .addConverterFactory(converterFactory)
                .build();

        return build.create(LocationClient.class);
    }
}

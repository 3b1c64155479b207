/*
 * Builds a Retrofit RemoteConfigClient for each retry attempt. The OkHttp client shares the given
 * dispatcher, takes its timeouts from the attempt and runs the given interceptors. Retrofit then
 * wraps that client with the base URL and the Gson converter.
 */
package com.welravel.uma.app.configuration;

import com.welravel.bootstrap.addons.ServiceFactory;
import com.welravel.bootstrap.addons.config.service.api.RemoteConfigClient;
import com.welravel.bootstrap.retry.RetryAttempt;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Setup the service client for Remote config.
 */
public final class RemoteConfigClientFactory implements ServiceFactory<RemoteConfigClient> {
    private final String baseUrl;
    private final GsonConverterFactory gsonFactory;
    private final List<Interceptor> interceptors;
    private final Dispatcher dispatcher;

    public RemoteConfigClientFactory(String baseUrl, GsonConverterFactory gsonFactory, List<Interceptor> interceptors, Dispatcher dispatcher) {
        this.baseUrl = baseUrl;
        this.gsonFactory = gsonFactory;
        this.interceptors = interceptors;
        this.dispatcher = dispatcher;
    }

    @Override
    public RemoteConfigClient create(RetryAttempt attempt) {

        final OkHttpClient.Builder initialBuilder = new OkHttpClient.Builder();
        // A null dispatcher is rejected with IllegalArgumentException before any client is built.
        if (dispatcher == null) {
            throw new IllegalArgumentException("dispatcher == null");
        }
        initialBuilder.dispatcher(dispatcher);
        // Both timeouts equal the attempt's maxAttempts in seconds; for example, maxAttempts 3
        // gives a 3-second read timeout and a 3-second connect timeout.
        final OkHttpClient.Builder builder = initialBuilder
                .readTimeout(attempt.maxAttempts, TimeUnit.SECONDS)
                .connectTimeout(attempt.maxAttempts, TimeUnit.SECONDS);
        for (Interceptor interceptor : interceptors) {
            // Interceptors are added as application interceptors in list order, so the first in
            // the list sees the request first and the response last.
            builder.addInterceptor(interceptor);
        }
        final OkHttpClient httpClient = builder.build();

        final Retrofit service = new Retrofit.Builder()
                .client(httpClient)
                .baseUrl(baseUrl)
                .addConverterFactory(gsonFactory)
                .validateEagerly(true)
                .build();

        return service.create(RemoteConfigClient.class);
    }
}

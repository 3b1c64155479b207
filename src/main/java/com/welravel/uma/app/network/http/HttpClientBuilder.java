/*
 * Gives each caller a new OkHttp client with a single logging interceptor, whose level comes from
 * the app constants. Create the builder with with(), then call build().
 */
package com.welravel.uma.app.network.http;

import android.content.Context;

import com.welravel.uma.app.AppConstants;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Builds a plain HTTP client, logging at the app's log level.
 */
public final class HttpClientBuilder {

    private HttpClientBuilder() {
    }

    public static HttpClientBuilder with(Context context) {
        return new HttpClientBuilder();
    }

    public OkHttpClient build() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // The level is read from AppConstants.LOG_LEVEL, so every client made here logs HTTP
        // traffic to the same degree.
        logging.setLevel(AppConstants.LOG_LEVEL);
        // Each call builds a separate client with its own connection pool, so callers should reuse
        // the result.
        return new OkHttpClient.Builder().addInterceptor(logging).build();
    }
}

/*
 * Wraps the caller's OkHttp client and base URL in a new Retrofit instance and returns a generated
 * implementation of the profile interface. Responses are decoded by a Gson that reads only fields
 * marked with @Expose.
 */
package com.welravel.uma;

import com.google.gson.GsonBuilder;
import com.welravel.uma.app.profile.ProfileClient;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the profile service client on the given HTTP client and base URL.
 */
public final class ProfileClientBuilder {

    private ProfileClientBuilder() {
    }

    /**
     * Each call builds a fresh Retrofit and client. Retrofit throws IllegalArgumentException if
     * the base URL cannot be parsed or its path does not end in a slash.
     */
    public static ProfileClient build(OkHttpClient httpClient, String baseUrl) {
        // The response classes mark their fields with @Expose.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create(
                        new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()))
                .build()
                .create(ProfileClient.class);
    }
}

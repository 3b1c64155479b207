/*
 * Builds the Retrofit client for the OTT digest service on each call. It uses an OkHttp client
 * that shares the injected TvsCache, takes the VOD configuration's digest URL as its base, and
 * reads bodies with Gson.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import javax.inject.Named;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the OTT digest client from the VOD configuration and returns it with its base URL.
 */
public final class ProductionOttDigestClientProvider extends OttDigestClientProvider
{
  @Override
  public final ClientWithBaseUrl provideOttDigestClient(HttpClientFactory httpClientFactory, ConfigurationStep configurationStep, @Named("TvsCache") okhttp3.Cache cache)
  {
    // A null interceptor array is accepted. The default factory treats it as no extra
    // interceptors.
    OkHttpClient client = httpClientFactory.newClientWithCache(cache, null);
    // The configuration step must already hold a loaded configuration, and Retrofit rejects a null
    // base URL or one whose path does not end in a slash.
    String baseUrl = configurationStep.getConfiguration().mVodConfiguration.ottDigestUrl;
    // This uses a plain Gson converter and no call adapter, so the interface methods must return
    // Retrofit Call types.
    Retrofit retrofit = new Retrofit.Builder().client(client).baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create()).validateEagerly(true).build();
    // Because of validateEagerly, create checks every OttDigestClient method now, so a bad
    // declaration fails here rather than at the first call.
    return new ClientWithBaseUrl(retrofit.create(OttDigestClient.class), baseUrl);
  }
}

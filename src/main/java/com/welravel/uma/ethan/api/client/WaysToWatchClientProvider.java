/*
 * Dagger factory that assembles the ways-to-watch Retrofit client. On each get() it resolves all
 * four providers, builds a cached OkHttpClient through the HttpClientFactory, reads the base URL
 * from the TVS configuration, and wires a Gson converter plus an RxJava2 call adapter before
 * creating the WaysToWatchClient interface. The constructor is private, so instances come only
 * from create().
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;
import com.welravel.uma.utils.GsonProvider;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class WaysToWatchClientProvider
  implements Factory<WaysToWatchClient>
{
  private final Provider<HttpClientFactory> httpClientFactoryProvider;
  private final Provider<ConfigurationStep> configProvider;
  private final Provider<okhttp3.Cache> cacheProvider;
  private final Provider<GsonProvider> utilsProvider;

  private WaysToWatchClientProvider(Provider<HttpClientFactory> httpClientFactoryProvider, Provider<ConfigurationStep> configProvider, Provider<okhttp3.Cache> cacheProvider, Provider<GsonProvider> utilsProvider)
  {
    assert (httpClientFactoryProvider != null);
    this.httpClientFactoryProvider = httpClientFactoryProvider;
    assert (configProvider != null);
    this.configProvider = configProvider;
    assert (cacheProvider != null);
    this.cacheProvider = cacheProvider;
    assert (utilsProvider != null);
    this.utilsProvider = utilsProvider;
  }

  @Override
  public WaysToWatchClient get()
  {
    // Resolving every provider inside get() means each call produces a new OkHttpClient, Gson and
    // Retrofit instance.
    HttpClientFactory httpClientFactory = this.httpClientFactoryProvider.get();
    ConfigurationStep configurationStep = this.configProvider.get();
    okhttp3.Cache cache = this.cacheProvider.get();
    GsonProvider gsonProvider = this.utilsProvider.get();
    // An empty interceptor array adds no extras, so the client carries only the factory's
    // defaults, its required network interceptor and this cache; no read timeout override is set.
    OkHttpClient client = httpClientFactory.newClientWithCache(cache, new okhttp3.Interceptor[0]);
    // Retrofit rejects a null base URL and an HTTP URL whose path does not end in "/", so this
    // configuration value must be set and well-formed before get() is called.
    String baseUrl = configurationStep.getConfiguration().mTvsConfiguration.waysToWatchUrl;
    Gson gson = gsonProvider.createGson();
    // validateEagerly(true) checks every interface method during create(), so a bad declaration
    // fails here at injection time rather than on the first request.
    return Preconditions.checkNotNull(new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava2CallAdapterFactory.create()).client(client).baseUrl(baseUrl).validateEagerly(true).build().create(WaysToWatchClient.class), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WaysToWatchClient> create(Provider<HttpClientFactory> httpClientFactoryProvider, Provider<ConfigurationStep> configProvider, Provider<okhttp3.Cache> cacheProvider, Provider<GsonProvider> utilsProvider)
  {
    return new WaysToWatchClientProvider(httpClientFactoryProvider, configProvider, cacheProvider, utilsProvider);
  }
}

/*
 * Creates the Retrofit implementation of RangoAuthenticationService by combining the OkHttp
 * client, a Gson converter and an RxJava2 call adapter under a fixed base URL.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.rangoauthentication.network.RangoAuthenticationService;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RangoServiceProvider implements Factory<RangoAuthenticationService> {
  private final SingletonModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<GsonConverterFactory> gsonConverterFactoryProvider;

  private final Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider;

  private RangoServiceProvider(
      SingletonModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider) {
    assert module != null;
    this.module = module;
    assert okHttpClientProvider != null;
    this.okHttpClientProvider = okHttpClientProvider;
    assert gsonConverterFactoryProvider != null;
    this.gsonConverterFactoryProvider = gsonConverterFactoryProvider;
    assert rxJava2CallAdapterFactoryProvider != null;
    this.rxJava2CallAdapterFactoryProvider = rxJava2CallAdapterFactoryProvider;
  }

  @Override
  public RangoAuthenticationService get() {
    // All three dependencies are fetched before the builder runs, so the client, converter and
    // adapter are resolved first. Each get then builds a separate Retrofit instance.
    OkHttpClient client = okHttpClientProvider.get();
    GsonConverterFactory gsonConverterFactory = gsonConverterFactoryProvider.get();
    RxJava2CallAdapterFactory callAdapterFactory = rxJava2CallAdapterFactoryProvider.get();
    // The base URL is a literal here and does not depend on the URLs in ConfigModule. Retrofit
    // rejects a base URL whose path does not end in a slash, which lets relative endpoint paths
    // resolve under it. create returns a proxy implementing the interface's annotated methods,
    // with bodies parsed by Gson and calls wrapped as RxJava2 types.
    return Preconditions.checkNotNull(
        new Retrofit.Builder()
            .client(client)
            .baseUrl("https://www.service.example/")
            .addConverterFactory(gsonConverterFactory)
            .addCallAdapterFactory(callAdapterFactory)
            .build()
            .create(RangoAuthenticationService.class),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static factory; the private constructor keeps creation here.
   */
  public static Factory<RangoAuthenticationService> create(
      SingletonModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<GsonConverterFactory> gsonConverterFactoryProvider,
      Provider<RxJava2CallAdapterFactory> rxJava2CallAdapterFactoryProvider) {
    return new RangoServiceProvider(
        module, okHttpClientProvider, gsonConverterFactoryProvider, rxJava2CallAdapterFactoryProvider);
  }
}

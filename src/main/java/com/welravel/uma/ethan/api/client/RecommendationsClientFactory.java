/*
 * Supplies a Retrofit RecommendationsClient. get() resolves the HttpClientFactory,
 * ConfigurationStep and shared Cache. provideRecommendationsClient builds an OkHttpClient over
 * that cache with no extra interceptors, and points Retrofit at recommendationsUrl from the TVS
 * configuration with a default Gson converter. Unlike most factories here, it holds no module
 * reference.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.recommendations2.RecommendationsClient;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RecommendationsClientFactory implements Factory<RecommendationsClient> {
   private final Provider<HttpClientFactory> httpClientProvider;
   private final Provider<ConfigurationStep> configurationProvider;
   private final Provider<Cache> cacheProvider;

   private RecommendationsClientFactory(
      Provider<HttpClientFactory> httpClientProvider, Provider<ConfigurationStep> configurationProvider, Provider<Cache> cacheProvider
   ) {
      assert httpClientProvider != null;

      // Providers are only stored; each get() calls them, so nothing is resolved at construction.
      this.httpClientProvider = httpClientProvider;
      assert configurationProvider != null;
      this.configurationProvider = configurationProvider;
      assert cacheProvider != null;
      this.cacheProvider = cacheProvider;
   }

   @Override
   public RecommendationsClient get() {
      return provideRecommendationsClient(this.httpClientProvider.get(), this.configurationProvider.get(), this.cacheProvider.get());
   }

   private static RecommendationsClient provideRecommendationsClient(
      HttpClientFactory httpClientFactory, ConfigurationStep configurationStep, Cache cache
   ) {
      // No interceptors are added; the client shares the injected Cache.
      OkHttpClient client = httpClientFactory.newClientWithCache(cache, new Interceptor[0]);
      // A null URL, or a path URL without a trailing '/', makes Retrofit throw here, when the
      // client is requested.
      String baseUrl = configurationStep.getConfiguration().mTvsConfiguration.recommendationsUrl;
      // The default GsonConverterFactory applies no custom adapters. validateEagerly(true) checks
      // every RecommendationsClient method during create(), and checkNotNull rejects a null
      // result.
      return Preconditions.checkNotNull(
         new Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).client(client).validateEagerly(true).build()
            .create(RecommendationsClient.class),
         "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   public static Factory<RecommendationsClient> create(
      Provider<HttpClientFactory> httpClientProvider, Provider<ConfigurationStep> configurationProvider, Provider<Cache> cacheProvider
   ) {
      return new RecommendationsClientFactory(httpClientProvider, configurationProvider, cacheProvider);
   }
}

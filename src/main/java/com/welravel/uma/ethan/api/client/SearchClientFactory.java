/*
 * Supplies a Retrofit SearchClient. get() resolves the HttpClientFactory, ConfigurationStep and
 * shared Cache, and provideSearchClient builds an OkHttpClient over that cache with no extra
 * interceptors. Retrofit targets searchUrl from the TVS configuration and uses a default Gson
 * converter. A new client is built on each get().
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class SearchClientFactory implements Factory<SearchClient> {
   private final Provider<HttpClientFactory> httpClientProvider;
   private final Provider<ConfigurationStep> configurationProvider;
   private final Provider<Cache> cacheProvider;

   private SearchClientFactory(
      Provider<HttpClientFactory> httpClientProvider, Provider<ConfigurationStep> configurationProvider, Provider<Cache> cacheProvider
   ) {
      assert httpClientProvider != null;

      this.httpClientProvider = httpClientProvider;
      assert configurationProvider != null;
      this.configurationProvider = configurationProvider;
      assert cacheProvider != null;
      this.cacheProvider = cacheProvider;
   }

   @Override
   public SearchClient get() {
      // Each call re-reads all three providers.
      return provideSearchClient(this.httpClientProvider.get(), this.configurationProvider.get(), this.cacheProvider.get());
   }

   private static SearchClient provideSearchClient(
      HttpClientFactory httpClientFactory, ConfigurationStep configurationStep, Cache cache
   ) {
      // An empty interceptor array means only what newClientWithCache itself sets up applies.
      OkHttpClient client = httpClientFactory.newClientWithCache(cache, new Interceptor[0]);
      // A null or badly formed searchUrl, or a path without a trailing '/', throws when Retrofit
      // parses it just below.
      String baseUrl = configurationStep.getConfiguration().mTvsConfiguration.searchUrl;
      // validateEagerly(true) parses every SearchClient method inside create(); a null result
      // becomes a NullPointerException with this message.
      return Preconditions.checkNotNull(
         new Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).client(client).validateEagerly(true).build()
            .create(SearchClient.class),
         "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   public static Factory<SearchClient> create(
      Provider<HttpClientFactory> httpClientProvider, Provider<ConfigurationStep> configurationProvider, Provider<Cache> cacheProvider
   ) {
      return new SearchClientFactory(httpClientProvider, configurationProvider, cacheProvider);
   }
}

/*
 * Provides an OkHttpClient with an on-disk response cache. get() fetches the HttpClientFactory and
 * the list of interceptors, and provideCacheHttpClient builds a default client from them, then
 * copies it with a Cache in the vod_cache folder of the application cache directory.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;
import java.util.List;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public final class CacheHttpClientFactory implements Factory<OkHttpClient> {
   private final Provider<HttpClientFactory> httpClientProvider;
   private final Provider<List<Interceptor>> interceptorsProvider;

   private CacheHttpClientFactory(Provider<HttpClientFactory> httpClientProvider, Provider<List<Interceptor>> interceptorsProvider) {
      assert httpClientProvider != null;

      this.httpClientProvider = httpClientProvider;
      assert interceptorsProvider != null;
      this.interceptorsProvider = interceptorsProvider;
   }

   @Override
   public OkHttpClient get() {
      // A new client, and a new Cache object over the same folder, is built on every call.
      return provideCacheHttpClient(this.httpClientProvider.get(), this.interceptorsProvider.get());
   }

   private static OkHttpClient provideCacheHttpClient(HttpClientFactory httpClientFactory, List<Interceptor> interceptors) {
      File cacheDirectory = UmaApplicationBase.getCacheDirectory();
      // The interceptor list becomes an array, which is empty for an empty list; a null list
      // throws. newBuilder() copies the default client's settings so the cache can be added
      // without altering that client. 10485760 = 10 × 1024 × 1024 bytes, i.e. a 10 MiB cache
      // limit.
      return Preconditions.checkNotNull(
         httpClientFactory.newClientWithDefaults(false, interceptors.toArray(new Interceptor[interceptors.size()])).newBuilder()
            .cache(new Cache(new File(cacheDirectory, "vod_cache"), 10485760L)).build(),
         "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   public static Factory<OkHttpClient> create(Provider<HttpClientFactory> httpClientProvider, Provider<List<Interceptor>> interceptorsProvider) {
      return new CacheHttpClientFactory(httpClientProvider, interceptorsProvider);
   }
}

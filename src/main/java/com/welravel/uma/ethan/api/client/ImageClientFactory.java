/*
 * Supplies a Retrofit ImageClient. get() resolves the HttpClientFactory, ConfigurationStep and
 * shared Cache, and provideImageClient builds a cached OkHttpClient with no interceptors. The base
 * URL is the programme image URL from the images configuration, and a default Gson converter is
 * used.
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

public final class ImageClientFactory implements Factory<ImageClient> {
   private final OttDigestClientProvider clientModule;
   private final Provider<HttpClientFactory> httpClientProvider;
   private final Provider<ConfigurationStep> configurationProvider;
   private final Provider<Cache> cacheProvider;

   private ImageClientFactory(
      OttDigestClientProvider clientModule,
      Provider<HttpClientFactory> httpClientProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<Cache> cacheProvider
   ) {
      assert clientModule != null;

      this.clientModule = clientModule;
      assert httpClientProvider != null;
      this.httpClientProvider = httpClientProvider;
      assert configurationProvider != null;
      this.configurationProvider = configurationProvider;
      assert cacheProvider != null;
      this.cacheProvider = cacheProvider;
   }

   @Override
   public ImageClient get() {
      // A fresh OkHttpClient and Retrofit instance are built per call.
      return provideImageClient(this.httpClientProvider.get(), this.configurationProvider.get(), this.cacheProvider.get());
   }

   private static ImageClient provideImageClient(
      HttpClientFactory httpClientFactory,
      ConfigurationStep configurationStep,
      Cache cache
   ) {
      // An empty interceptor array is passed, so only what newClientWithCache sets up applies,
      // over the injected Cache.
      OkHttpClient client = httpClientFactory.newClientWithCache(cache, new Interceptor[0]);
      // Taken from mImagesConfiguration, unlike the mTvsConfiguration URLs used by several other
      // clients here; it must be non-null and end in '/' if it has a path.
      String baseUrl = configurationStep.getConfiguration().mImagesConfiguration.programmeImageBaseUrl;
      // GsonConverterFactory.create() with no argument uses a Gson with default settings, so no
      // custom type adapters apply; validateEagerly(true) checks all ImageClient methods here.
      return Preconditions.checkNotNull(
         new Retrofit.Builder().baseUrl(baseUrl).client(client)
            .addConverterFactory(GsonConverterFactory.create()).validateEagerly(true).build()
            .create(ImageClient.class),
         "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   public static Factory<ImageClient> create(
      OttDigestClientProvider clientModule,
      Provider<HttpClientFactory> httpClientProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<Cache> cacheProvider
   ) {
      return new ImageClientFactory(clientModule, httpClientProvider, configurationProvider, cacheProvider);
   }
}

/*
 * Supplies a Retrofit WatchNextClient. get() resolves the HttpClientFactory and ConfigurationStep,
 * and provideWatchNextClient builds an OkHttpClient through newClientWithCacheTimeout with a null
 * cache. Retrofit targets the watch-next URL template from the configuration and uses a default
 * Gson converter. A fresh client is built on every get().
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.video.watchnext.WatchNextClient;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class WatchNextClientFactory implements Factory<WatchNextClient> {
   private final OttDigestClientProvider clientModule;
   private final Provider<HttpClientFactory> httpClientProvider;
   private final Provider<ConfigurationStep> configurationProvider;

   private WatchNextClientFactory(
      OttDigestClientProvider clientModule,
      Provider<HttpClientFactory> httpClientProvider,
      Provider<ConfigurationStep> configurationProvider
   ) {
      assert clientModule != null;

      // Only providers are stored; the HTTP factory and configuration are fetched anew on each
      // get().
      this.clientModule = clientModule;
      assert httpClientProvider != null;
      this.httpClientProvider = httpClientProvider;
      assert configurationProvider != null;
      this.configurationProvider = configurationProvider;
   }

   @Override
   public WatchNextClient get() {
      // No Cache provider is involved, so this client never touches the shared cache.
      return provideWatchNextClient(this.httpClientProvider.get(), this.configurationProvider.get());
   }

   private static WatchNextClient provideWatchNextClient(
      HttpClientFactory httpClientFactory,
      ConfigurationStep configurationStep
   ) {
      // Built without a response cache
      OkHttpClient client = httpClientFactory.newClientWithCacheTimeout(null, Integer.valueOf(60));
      // Read through getWatchNextConfiguration() rather than a field. The template goes in
      // unchanged as the base URL, so Retrofit must be able to parse it as an http(s) URL, and a
      // path must end in '/'.
      String baseUrl = configurationStep.getConfiguration().getWatchNextConfiguration().watchNextUrlTemplate;
      // The default Gson converter applies no custom adapters. validateEagerly(true) checks all
      // WatchNextClient methods at create(), and a null result becomes a NullPointerException.
      return Preconditions.checkNotNull(
         new Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create()).client(client).validateEagerly(true).build()
            .create(WatchNextClient.class),
         "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   public static Factory<WatchNextClient> create(
      OttDigestClientProvider clientModule,
      Provider<HttpClientFactory> httpClientProvider,
      Provider<ConfigurationStep> configurationProvider
   ) {
      return new WatchNextClientFactory(clientModule, httpClientProvider, configurationProvider);
   }
}

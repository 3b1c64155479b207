/*
 * Supplies a Retrofit BecsClient to the injector. create() stores the providers. Each get() pulls
 * an HttpClientFactory, ConfigurationStep, Cache and GsonProvider from them and hands them to
 * provideBecsClient. That method builds an OkHttpClient over the shared cache, reads becsUrl from
 * the TVS configuration, and creates the client with the GsonProvider's Gson as its only
 * converter. Nothing is kept between calls except the stored providers.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;
import com.welravel.uma.utils.GsonProvider;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class BecsClientFactory implements Factory<BecsClient> {
   private final OttDigestClientProvider clientModule;
   private final Provider<HttpClientFactory> httpClientProvider;
   private final Provider<ConfigurationStep> configurationProvider;
   private final Provider<Cache> cacheProvider;
   private final Provider<GsonProvider> utilsProvider;

   private BecsClientFactory(
      OttDigestClientProvider clientModule,
      Provider<HttpClientFactory> httpClientProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<Cache> cacheProvider,
      Provider<GsonProvider> utilsProvider
   ) {
      // These asserts run only when Java assertions are enabled; with them off, a null argument is
      // stored without complaint and a null provider fails with a NullPointerException on the
      // first get().
      assert clientModule != null;

      this.clientModule = clientModule;
      assert httpClientProvider != null;
      this.httpClientProvider = httpClientProvider;
      assert configurationProvider != null;
      this.configurationProvider = configurationProvider;
      assert cacheProvider != null;
      this.cacheProvider = cacheProvider;
      assert utilsProvider != null;
      this.utilsProvider = utilsProvider;
   }

   @Override
   public BecsClient get() {
      // Every call asks each provider again, so each get() builds a new OkHttpClient and Retrofit
      // instance; whether the inputs themselves are shared depends on how those providers are
      // bound.
      return provideBecsClient(
         this.httpClientProvider.get(),
         this.configurationProvider.get(),
         this.cacheProvider.get(),
         this.utilsProvider.get()
      );
   }

   private static BecsClient provideBecsClient(
      HttpClientFactory httpClientFactory,
      ConfigurationStep configurationStep,
      Cache cache,
      GsonProvider gsonProvider
   ) {
      OkHttpClient client = httpClientFactory.newClientWithCacheTimeout(cache, Integer.valueOf(60));
      // Retrofit's baseUrl rejects null and requires a URL with a path to end in '/', so a
      // misconfigured becsUrl throws here, when the client is requested, not on the first request.
      String baseUrl = configurationStep.getConfiguration().mTvsConfiguration.becsUrl;
      // The instance's Gson reads each programme's ways to watch, from whose OTT entry a bookmark
      // stores its duration.
      Gson gson = gsonProvider.createGson();
      // validateEagerly(true) makes create() parse every BecsClient method at once, so a badly
      // declared endpoint fails at injection; checkNotNull turns a null result into a
      // NullPointerException with the given message.
      return Preconditions.checkNotNull(
         new Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson)).client(client).validateEagerly(true).build()
            .create(BecsClient.class),
         "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   public static Factory<BecsClient> create(
      OttDigestClientProvider clientModule,
      Provider<HttpClientFactory> httpClientProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<Cache> cacheProvider,
      Provider<GsonProvider> utilsProvider
   ) {
      return new BecsClientFactory(clientModule, httpClientProvider, configurationProvider, cacheProvider, utilsProvider);
   }
}

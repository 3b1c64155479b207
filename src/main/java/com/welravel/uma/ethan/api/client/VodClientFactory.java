/*
 * Supplies a Retrofit VodClient. Unlike the factories that build their own OkHttpClient, this one
 * takes a ready-made OkHttpClient from its provider and reads vodUrl through a
 * ConfigurationProvider rather than a ConfigurationStep. provideVodClient pairs them with the
 * static GsonProvider.getGson() converter, and a new Retrofit instance is built on each get().
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.utils.GsonProvider;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class VodClientFactory implements Factory<VodClient> {
   private final Provider<OkHttpClient> okHttpClientProvider;
   private final Provider<ConfigurationProvider> configProvider;

   private VodClientFactory(Provider<OkHttpClient> okHttpClientProvider, Provider<ConfigurationProvider> configProvider) {
      assert okHttpClientProvider != null;

      this.okHttpClientProvider = okHttpClientProvider;
      assert configProvider != null;
      this.configProvider = configProvider;
   }

   @Override
   public VodClient get() {
      // The OkHttpClient is used exactly as the provider returns it, with no interceptors or cache
      // added here.
      return provideVodClient(this.okHttpClientProvider.get(), this.configProvider.get());
   }

   private static VodClient provideVodClient(OkHttpClient okHttpClient, ConfigurationProvider configProvider) {
      // Read from mVodConfiguration. Retrofit throws at build time if it is null, or if it has a
      // path without a trailing '/'.
      String baseUrl = configProvider.getConfiguration().mVodConfiguration.vodUrl;
      // Uses the shared Gson of the static factory, which knows the VOD content, rather than an
      // injected GsonProvider instance.
      Gson gson = GsonProvider.getGson();
      // validateEagerly(true) checks every VodClient method when create() runs; a null result
      // becomes a NullPointerException.
      return Preconditions.checkNotNull(
         new Retrofit.Builder().client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson)).baseUrl(baseUrl).validateEagerly(true).build()
            .create(VodClient.class),
         "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   public static Factory<VodClient> create(Provider<OkHttpClient> okHttpClientProvider, Provider<ConfigurationProvider> configProvider) {
      return new VodClientFactory(okHttpClientProvider, configProvider);
   }
}

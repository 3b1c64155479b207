/*
 * Supplies a Retrofit QmsClient. get() resolves the configuration, the interceptor list and the
 * HttpClientFactory. provideQmsClient reads qmsUrl and gives the client its own 10 MiB disk cache
 * in qms_cache under the application cache directory, rather than an injected Cache. The converter
 * is a default Gson, and a new client and Cache object are built on each get().
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.UmaApplicationBase;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.io.File;
import java.util.List;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class QmsClientFactory implements Factory<QmsClient> {
   private final OttDigestClientProvider clientModule;
   private final Provider<ConfigurationStep> configurationProvider;
   private final Provider<List<Interceptor>> interceptorsProvider;
   private final Provider<HttpClientFactory> httpClientProvider;

   private QmsClientFactory(
      OttDigestClientProvider clientModule,
      Provider<ConfigurationStep> configurationProvider,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<HttpClientFactory> httpClientProvider
   ) {
      assert clientModule != null;

      this.clientModule = clientModule;
      assert configurationProvider != null;
      this.configurationProvider = configurationProvider;
      assert interceptorsProvider != null;
      this.interceptorsProvider = interceptorsProvider;
      assert httpClientProvider != null;
      this.httpClientProvider = httpClientProvider;
   }

   @Override
   public QmsClient get() {
      // The arguments follow provideQmsClient's parameter order, which differs from the order of
      // the fields.
      return provideQmsClient(
         this.configurationProvider.get(), this.interceptorsProvider.get(), this.httpClientProvider.get()
      );
   }

   private static QmsClient provideQmsClient(
      ConfigurationStep configurationStep,
      List<Interceptor> interceptors,
      HttpClientFactory httpClientFactory
   ) {
      // Read from mQmsConfiguration; Retrofit throws at build time if the value is null or is a
      // path URL without a trailing '/'.
      String baseUrl = configurationStep.getConfiguration().mQmsConfiguration.qmsUrl;
      File cacheDirectory = UmaApplicationBase.getCacheDirectory();
      // 10485760 = 10 × 1024 × 1024 bytes of disk space. The interceptor list is copied into an
      // array, so an empty list adds none and a null list throws.
      OkHttpClient client = httpClientFactory.newClientWithCache(
         new Cache(new File(cacheDirectory, "qms_cache"), 10485760L),
         interceptors.toArray(new Interceptor[interceptors.size()])
      );
      // The builder calls can come in any order before build(); validateEagerly(true) checks every
      // QmsClient method now, and a null result becomes a NullPointerException.
      return Preconditions.checkNotNull(
         new Retrofit.Builder().client(client)
            .addConverterFactory(GsonConverterFactory.create()).baseUrl(baseUrl).validateEagerly(true).build()
            .create(QmsClient.class),
         "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   public static Factory<QmsClient> create(
      OttDigestClientProvider clientModule,
      Provider<ConfigurationStep> configurationProvider,
      Provider<List<Interceptor>> interceptorsProvider,
      Provider<HttpClientFactory> httpClientProvider
   ) {
      return new QmsClientFactory(clientModule, configurationProvider, interceptorsProvider, httpClientProvider);
   }
}

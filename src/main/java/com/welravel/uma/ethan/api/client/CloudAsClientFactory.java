/*
 * Supplies the Retrofit CloudASClient for the EPG URL. get() resolves six dependencies from their
 * providers and passes them to provideCloudAsClient. That method builds an OkHttpClient over the
 * shared cache with the schedule stub interceptor, and a Gson whose adapters depend on the +3
 * linear age rating flag. It also routes asynchronous callbacks through the injected Executor. A
 * new client is built on each get().
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;
import com.welravel.uma.ethan.api.client.http.ScheduleStubInterceptor;
import com.welravel.uma.ethan.api.common.rating.PlusThreeLinearAgeRatingRule;
import com.welravel.uma.ethan.api.schedule.RatingAdjustingDeserializer;
import com.welravel.uma.ethan.api.schedule.ScheduleItem;
import com.welravel.uma.ethan.api.services.ServiceItemDeserializer;
import com.welravel.uma.ethan.api.services.ServiceItem;
import com.welravel.uma.utils.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.concurrent.Executor;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class CloudAsClientFactory implements Factory<CloudASClient> {
   private final OttDigestClientProvider clientModule;
   private final Provider<HttpClientFactory> httpClientProvider;
   private final Provider<ScheduleStubInterceptor> interceptorProvider;
   private final Provider<ConfigurationStep> configurationProvider;
   private final Provider<Executor> executorProvider;
   private final Provider<Cache> cacheProvider;
   private final Provider<GsonProvider> utilsProvider;

   private CloudAsClientFactory(
      OttDigestClientProvider clientModule,
      Provider<HttpClientFactory> httpClientProvider,
      Provider<ScheduleStubInterceptor> interceptorProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<Executor> executorProvider,
      Provider<Cache> cacheProvider,
      Provider<GsonProvider> utilsProvider
   ) {
      assert clientModule != null;

      // The constructor stores the providers without calling them; nothing is resolved until
      // get().
      this.clientModule = clientModule;
      assert httpClientProvider != null;
      this.httpClientProvider = httpClientProvider;
      assert interceptorProvider != null;
      this.interceptorProvider = interceptorProvider;
      assert configurationProvider != null;
      this.configurationProvider = configurationProvider;
      assert executorProvider != null;
      this.executorProvider = executorProvider;
      assert cacheProvider != null;
      this.cacheProvider = cacheProvider;
      assert utilsProvider != null;
      this.utilsProvider = utilsProvider;
   }

   @Override
   public CloudASClient get() {
      // Each argument comes from a fresh provider call; the order here must follow
      // provideCloudAsClient's parameter list.
      return provideCloudAsClient(
         this.httpClientProvider.get(),
         this.interceptorProvider.get(),
         this.configurationProvider.get(),
         this.executorProvider.get(),
         this.cacheProvider.get(),
         this.utilsProvider.get()
      );
   }

   private static CloudASClient provideCloudAsClient(
      HttpClientFactory clientFactory,
      ScheduleStubInterceptor stubInterceptor,
      ConfigurationStep configurationStep,
      Executor executor,
      Cache cache,
      GsonProvider gsonProvider
   ) {
      // The stub interceptor is the only interceptor this client gets; the Cache from the provider
      // is passed through unchanged.
      OkHttpClient client = clientFactory.newClientWithCache(cache, new Interceptor[]{stubInterceptor});
      // The base URL comes from epgUrl; a null value or a path without a trailing '/' makes
      // Retrofit throw when the client is built.
      String baseUrl = configurationStep.getConfiguration().mTvsConfiguration.epgUrl;
      GsonBuilder builder = new GsonBuilder();
      // ServiceItem always gets its custom deserializer, whatever the flag says.
      builder.registerTypeAdapter(ServiceItem.class, new ServiceItemDeserializer());
      // With the flag off, ScheduleItem has no registered adapter and is read by Gson's default
      // reflective mapping, so no rating adjustment takes place.
      if (gsonProvider.configuration.plusThreeLinearAgeRatingsEnabled) {
         builder.registerTypeAdapter(ScheduleItem.class,
            new RatingAdjustingDeserializer(new PlusThreeLinearAgeRatingRule()));
      }
      Gson gson = builder.create();
      // callbackExecutor(executor) makes Retrofit run enqueued Callback methods on the injected
      // Executor instead of its platform default. validateEagerly(true) checks every CloudASClient
      // method inside create(), and a null result becomes a NullPointerException.
      return Preconditions.checkNotNull(
         new Retrofit.Builder().addConverterFactory(GsonConverterFactory.create(gson))
            .baseUrl(baseUrl).client(client).callbackExecutor(executor).validateEagerly(true).build()
            .create(CloudASClient.class),
         "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   public static Factory<CloudASClient> create(
      OttDigestClientProvider clientModule,
      Provider<HttpClientFactory> httpClientProvider,
      Provider<ScheduleStubInterceptor> interceptorProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<Executor> executorProvider,
      Provider<Cache> cacheProvider,
      Provider<GsonProvider> utilsProvider
   ) {
      return new CloudAsClientFactory(clientModule, httpClientProvider, interceptorProvider, configurationProvider, executorProvider, cacheProvider, utilsProvider);
   }
}

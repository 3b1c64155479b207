/*
 * Supplies a ClientWithBaseUrl by delegating to the held OttDigestClientProvider module. get()
 * resolves the HttpClientFactory, ConfigurationStep and Cache. It passes them, together with the
 * module, to provideOttDigestClient, which calls the module's method of the same name and rejects
 * a null result. Unlike the other factories here, the client-building logic sits in the module,
 * not in this class.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;

public final class ConfiguredClientFactory implements Factory<ClientWithBaseUrl> {
   /**
    * Kept by reference and not re-fetched, so the same module object serves every get().
    */
   private final OttDigestClientProvider clientModule;
   private final Provider<HttpClientFactory> httpClientProvider;
   private final Provider<ConfigurationStep> configurationProvider;
   private final Provider<Cache> cacheProvider;

   private ConfiguredClientFactory(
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
   public ClientWithBaseUrl get() {
      // The module is passed explicitly because the static helper has no access to instance
      // fields.
      return provideOttDigestClient(this.clientModule, this.httpClientProvider.get(), this.configurationProvider.get(), this.cacheProvider.get());
   }

   private static ClientWithBaseUrl provideOttDigestClient(
      OttDigestClientProvider instance,
      HttpClientFactory clientFactory,
      ConfigurationStep configurationStep,
      Cache cache
   ) {
      // A null from the module becomes a NullPointerException with this message, so callers of the
      // binding never receive null.
      return Preconditions.checkNotNull(instance.provideOttDigestClient(clientFactory, configurationStep, cache), "Cannot return null from a non-@Nullable @Provides method");
   }

   public static Factory<ClientWithBaseUrl> create(
      OttDigestClientProvider clientModule,
      Provider<HttpClientFactory> httpClientProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<Cache> cacheProvider
   ) {
      return new ConfiguredClientFactory(clientModule, httpClientProvider, configurationProvider, cacheProvider);
   }
}

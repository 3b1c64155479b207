/*
 * Supplies a Retrofit BookmarkEnrichmentClient that talks to the same becsUrl as the BecsClient,
 * but with a Gson assembled here rather than taken from GsonProvider.createGson(). get() resolves
 * the HTTP factory, configuration, cache and GsonProvider. provideBookmarkEnrichmentClient reads
 * only the plusThreeLinearAgeRatingsEnabled flag from the GsonProvider's configuration and uses it
 * to choose the BookmarkMetadataDto deserialiser. The flag is read on every get(), so a changed
 * configuration affects only clients built afterwards.
 */
package com.welravel.uma.ethan.api.client;

import com.welravel.uma.app.bookmark.repository.remote.dto.BookmarkMetadataDto;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.ethan.api.client.http.HttpClientFactory;
import com.welravel.uma.ethan.api.common.rating.PlusThreeLinearAgeRatingRule;
import com.welravel.uma.ethan.api.waystowatch.BookmarkMetadataDtoDeserialiser;
import com.welravel.uma.utils.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class BookmarkEnrichmentClientFactory implements Factory<BookmarkEnrichmentClient> {
   private final OttDigestClientProvider clientModule;
   private final Provider<HttpClientFactory> httpClientProvider;
   private final Provider<ConfigurationStep> configurationProvider;
   private final Provider<Cache> cacheProvider;
   private final Provider<GsonProvider> utilsProvider;

   private BookmarkEnrichmentClientFactory(
      OttDigestClientProvider clientModule,
      Provider<HttpClientFactory> httpClientProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<Cache> cacheProvider,
      Provider<GsonProvider> utilsProvider
   ) {
      // As in the other factories here, these checks run only with assertions enabled; otherwise a
      // null provider surfaces as a NullPointerException inside get().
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
   public BookmarkEnrichmentClient get() {
      // Each call re-reads every provider and builds a fresh client, including a freshly
      // configured Gson.
      return provideBookmarkEnrichmentClient(
         this.httpClientProvider.get(),
         this.configurationProvider.get(),
         this.cacheProvider.get(),
         this.utilsProvider.get()
      );
   }

   private static BookmarkEnrichmentClient provideBookmarkEnrichmentClient(
      HttpClientFactory httpClientFactory,
      ConfigurationStep configurationStep,
      Cache cache,
      GsonProvider gsonProvider
   ) {
      OkHttpClient client = httpClientFactory.newClientWithCacheTimeout(cache, Integer.valueOf(60));
      // Same becsUrl and same client settings as BecsClientFactory; only the JSON mapping differs.
      String baseUrl = configurationStep.getConfiguration().mTvsConfiguration.becsUrl;
      // Only BookmarkMetadataDto gets a custom adapter; every other type in the responses falls
      // back to Gson's default reflective mapping.
      GsonBuilder builder = new GsonBuilder();
      // When enabled, the metadata deserialiser is wrapped so the +3 linear age rating rule is applied
      if (gsonProvider.configuration.plusThreeLinearAgeRatingsEnabled) {
         // The outer Gson maps BookmarkMetadataDto through ProgrammeAgeRatingDeserializer. That
         // wrapper receives a separate inner Gson whose only custom adapter is the plain
         // BookmarkMetadataDtoDeserialiser, so the wrapper is never reachable through the Gson it
         // is given.
         builder.registerTypeAdapter(BookmarkMetadataDto.class,
            new ProgrammeAgeRatingDeserializer(new PlusThreeLinearAgeRatingRule(),
               new GsonBuilder()
                  .registerTypeAdapter(BookmarkMetadataDto.class,
                     new BookmarkMetadataDtoDeserialiser(new Gson())).create()));
      } else {
         // Flag off: the metadata deserialiser is registered directly and no rating rule is
         // applied.
         builder.registerTypeAdapter(BookmarkMetadataDto.class,
            new BookmarkMetadataDtoDeserialiser(new Gson()));
      }
      Gson gson = builder.create();
      // validateEagerly(true) checks all interface methods when create() runs; a null client
      // becomes a NullPointerException with the message below.
      return Preconditions.checkNotNull(
         new Retrofit.Builder().baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create(gson)).client(client).validateEagerly(true).build()
            .create(BookmarkEnrichmentClient.class),
         "Cannot return null from a non-@Nullable @Provides method"
      );
   }

   public static Factory<BookmarkEnrichmentClient> create(
      OttDigestClientProvider clientModule,
      Provider<HttpClientFactory> httpClientProvider,
      Provider<ConfigurationStep> configurationProvider,
      Provider<Cache> cacheProvider,
      Provider<GsonProvider> utilsProvider
   ) {
      return new BookmarkEnrichmentClientFactory(clientModule, httpClientProvider, configurationProvider, cacheProvider, utilsProvider);
   }
}

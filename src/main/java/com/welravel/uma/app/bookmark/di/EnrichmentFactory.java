/*
 * Chooses the BookmarkMetadataFetcher from the bookmarkingEnrichmentEnabled flag. When the flag is
 * on, it returns a BookmarkEnrichmentFetcher over the BookmarkEnrichmentClient. When it is off, it
 * returns a BecsBookmarkMetadataFetcher over the BecsClient. Both clients are requested on every
 * get() before the flag is read, so both must be resolvable even though only one is used.
 */
package com.welravel.uma.app.bookmark.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.bookmark.metadata.BecsBookmarkMetadataFetcher;
import com.welravel.uma.app.bookmark.metadata.BookmarkEnrichmentFetcher;
import com.welravel.uma.app.bookmark.metadata.BookmarkMetadataFetcher;
import com.welravel.uma.ethan.api.client.BecsClient;
import com.welravel.uma.ethan.api.client.BookmarkEnrichmentClient;

import javax.inject.Provider;

public final class EnrichmentFactory implements Factory<BookmarkMetadataFetcher> {
  private final BookmarkModule module;

  private final Provider<FeaturesConfiguration> configProvider;

  private final Provider<BookmarkEnrichmentClient> enrichmentClientProvider;

  private final Provider<BecsClient> becsClientProvider;

  /**
   * The flag is read on each call. If a later FeaturesConfiguration carries a different value, the
   * next get() returns the other fetcher type.
   */
  @Override
  public final BookmarkMetadataFetcher get() {
    FeaturesConfiguration config = configProvider.get();
    BookmarkEnrichmentClient enrichmentClient = enrichmentClientProvider.get();
    BecsClient becsClient = becsClientProvider.get();
    return Preconditions.checkNotNull(
        config.bookmarkingEnrichmentEnabled ? new BookmarkEnrichmentFetcher(enrichmentClient) : new BecsBookmarkMetadataFetcher(becsClient), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts check the module and all three providers for null, but only with assertions
   * enabled. Otherwise a null provider throws NullPointerException later, inside get().
   */
  private EnrichmentFactory(
      BookmarkModule module, 
      Provider<FeaturesConfiguration> configProvider, 
      Provider<BookmarkEnrichmentClient> enrichmentClientProvider, 
      Provider<BecsClient> becsClientProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert enrichmentClientProvider != null;
    this.enrichmentClientProvider = enrichmentClientProvider;
    assert becsClientProvider != null;
    this.becsClientProvider = becsClientProvider;
  }

  public static Factory<BookmarkMetadataFetcher> create(
      BookmarkModule module, 
      Provider<FeaturesConfiguration> configProvider, 
      Provider<BookmarkEnrichmentClient> enrichmentClientProvider, 
      Provider<BecsClient> becsClientProvider) {
    return new EnrichmentFactory(module, configProvider, enrichmentClientProvider, becsClientProvider);
  }
}

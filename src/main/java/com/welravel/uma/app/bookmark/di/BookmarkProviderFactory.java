/*
 * Picks the BookmarkMetadataLoader implementation from the bookmarkingEnrichmentEnabled flag. When
 * the flag is on, it returns a ProgrammeWaysToWatchLoader over the BookmarkDao and metadata
 * fetcher. When it is off, it returns a RemoteBookmarkMetadataLoader, which also takes the
 * BookmarkMapper. All four providers are resolved on each get(), whichever branch is taken.
 */
package com.welravel.uma.app.bookmark.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.bookmark.waystowatch.BookmarkMapper;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.bookmark.metadata.BookmarkMetadataFetcher;
import com.welravel.uma.app.bookmark.metadata2.BookmarkMetadataLoader;
import com.welravel.uma.app.bookmark.metadata2.ProgrammeWaysToWatchLoader;
import com.welravel.uma.app.bookmark.metadata2.RemoteBookmarkMetadataLoader;
import com.welravel.uma.contentprovider.BookmarkDao;

import javax.inject.Provider;

public final class BookmarkProviderFactory implements Factory<BookmarkMetadataLoader> {
  private final BookmarkModule module;

  private final Provider<FeaturesConfiguration> configProvider;

  /**
   * Only the disabled-flag branch needs the mapper, yet it is still fetched on every get().
   */
  private final Provider<BookmarkMapper> bookmarkProvider;

  private final Provider<BookmarkDao> bookmarkDaoProvider;

  private final Provider<BookmarkMetadataFetcher> bookmarkMetadataFetcherProvider;

  /**
   * contentProvider holds the BookmarkDao and adapter the metadata fetcher. Both loaders take
   * these two, and the Remote loader puts the mapper before them. Example: with the flag false,
   * the result is RemoteBookmarkMetadataLoader(bookmark, contentProvider, adapter).
   */
  @Override
  public final BookmarkMetadataLoader get() {
    FeaturesConfiguration config = configProvider.get();
    BookmarkMapper bookmark = bookmarkProvider.get();
    BookmarkDao contentProvider = bookmarkDaoProvider.get();
    BookmarkMetadataFetcher adapter = bookmarkMetadataFetcherProvider.get();
    return Preconditions.checkNotNull(
        config.bookmarkingEnrichmentEnabled ? new ProgrammeWaysToWatchLoader(contentProvider, adapter) : new RemoteBookmarkMetadataLoader(bookmark, contentProvider, adapter), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Assertions guard against null only when enabled in the JVM. Otherwise a null provider surfaces
   * as NullPointerException inside get().
   */
  private BookmarkProviderFactory(
      BookmarkModule module, 
      Provider<FeaturesConfiguration> configProvider, 
      Provider<BookmarkMapper> bookmarkProvider, 
      Provider<BookmarkDao> bookmarkDaoProvider, 
      Provider<BookmarkMetadataFetcher> bookmarkMetadataFetcherProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
    assert bookmarkDaoProvider != null;
    this.bookmarkDaoProvider = bookmarkDaoProvider;
    assert bookmarkMetadataFetcherProvider != null;
    this.bookmarkMetadataFetcherProvider = bookmarkMetadataFetcherProvider;
  }

  public static Factory<BookmarkMetadataLoader> create(
      BookmarkModule module, 
      Provider<FeaturesConfiguration> configProvider, 
      Provider<BookmarkMapper> bookmarkProvider, 
      Provider<BookmarkDao> bookmarkDaoProvider, 
      Provider<BookmarkMetadataFetcher> bookmarkMetadataFetcherProvider) {
    return new BookmarkProviderFactory(module, configProvider, bookmarkProvider, bookmarkDaoProvider, bookmarkMetadataFetcherProvider);
  }
}

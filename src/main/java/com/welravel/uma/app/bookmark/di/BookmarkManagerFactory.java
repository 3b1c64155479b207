/*
 * Builds the ContinueWatchingSource binding as a ContinueWatchingRepository wired from five
 * collaborators: a RecommendationsFeed, the BookmarkRepository, a ContinueWatchingTransformer, an
 * ItemSorter and a ContinueWatchingListener. Each get() pulls every provider once and constructs a
 * new repository, and this class keeps no cached instance. Unlike several sibling factories, there
 * is no feature-flag branch here. Which transformer and listener variants arrive is decided
 * entirely by whatever supplies those providers.
 */
package com.welravel.uma.app.bookmark.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.bookmark.repository.BookmarkRepository;
import com.welravel.uma.app.continuewatching.ContinueWatchingListener;
import com.welravel.uma.app.continuewatching.ContinueWatchingRepository;
import com.welravel.uma.app.continuewatching.ContinueWatchingSource;
import com.welravel.uma.app.continuewatching.ContinueWatchingTransformer;
import com.welravel.uma.app.list.sort.ItemSorter;
import com.welravel.uma.app.recommendations.RecommendationsFeed;

import javax.inject.Provider;

public final class BookmarkManagerFactory implements Factory<ContinueWatchingSource> {
  private final BookmarkModule module;

  private final Provider<RecommendationsFeed> recommendationsFeedProvider;

  private final Provider<BookmarkRepository> bookmarkRepositoryProvider;

  private final Provider<ContinueWatchingTransformer> continueWatchingTransformerProvider;

  private final Provider<ItemSorter> itemSorterProvider;

  private final Provider<ContinueWatchingListener> continueWatchingListenerProvider;

  /**
   * The locals carry names unrelated to their types: clock is the RecommendationsFeed, store the
   * BookmarkRepository, fetcher the transformer, presenter the sorter, and gateway the listener.
   * ContinueWatchingRepository receives them in exactly that order, so any change to its parameter
   * list needs this call updated by type.
   */
  @Override
  public final ContinueWatchingSource get() {
    RecommendationsFeed clock = recommendationsFeedProvider.get();
    BookmarkRepository store = bookmarkRepositoryProvider.get();
    ContinueWatchingTransformer fetcher = continueWatchingTransformerProvider.get();
    ItemSorter presenter = itemSorterProvider.get();
    ContinueWatchingListener gateway = continueWatchingListenerProvider.get();
    return Preconditions.checkNotNull(
        new ContinueWatchingRepository(clock, store, fetcher, presenter, gateway), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts only run with assertions enabled. Otherwise a null provider is accepted here and
   * fails later with NullPointerException when get() calls it.
   */
  private BookmarkManagerFactory(
      BookmarkModule module, 
      Provider<RecommendationsFeed> recommendationsFeedProvider, 
      Provider<BookmarkRepository> bookmarkRepositoryProvider, 
      Provider<ContinueWatchingTransformer> continueWatchingTransformerProvider, 
      Provider<ItemSorter> itemSorterProvider, 
      Provider<ContinueWatchingListener> continueWatchingListenerProvider) {
    assert module != null;
    this.module = module;
    assert recommendationsFeedProvider != null;
    this.recommendationsFeedProvider = recommendationsFeedProvider;
    assert bookmarkRepositoryProvider != null;
    this.bookmarkRepositoryProvider = bookmarkRepositoryProvider;
    assert continueWatchingTransformerProvider != null;
    this.continueWatchingTransformerProvider = continueWatchingTransformerProvider;
    assert itemSorterProvider != null;
    this.itemSorterProvider = itemSorterProvider;
    assert continueWatchingListenerProvider != null;
    this.continueWatchingListenerProvider = continueWatchingListenerProvider;
  }

  /**
   * Static entry point that passes all six arguments straight to the private constructor.
   */
  public static Factory<ContinueWatchingSource> create(
      BookmarkModule module, 
      Provider<RecommendationsFeed> recommendationsFeedProvider, 
      Provider<BookmarkRepository> bookmarkRepositoryProvider, 
      Provider<ContinueWatchingTransformer> continueWatchingTransformerProvider, 
      Provider<ItemSorter> itemSorterProvider, 
      Provider<ContinueWatchingListener> continueWatchingListenerProvider) {
    return new BookmarkManagerFactory(module, recommendationsFeedProvider, bookmarkRepositoryProvider, continueWatchingTransformerProvider, itemSorterProvider, continueWatchingListenerProvider);
  }
}

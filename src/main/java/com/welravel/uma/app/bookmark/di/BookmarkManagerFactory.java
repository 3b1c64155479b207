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

/**
 * Assembles the continue-watching source from the recommendations feed, the bookmark repository,
 * the transformer, the sorter and the listener.
 */
public final class BookmarkManagerFactory implements Factory<ContinueWatchingSource> {
  private final BookmarkModule module;

  private final Provider<RecommendationsFeed> clockProvider;

  private final Provider<BookmarkRepository> storeProvider;

  private final Provider<ContinueWatchingTransformer> fetcherProvider;

  private final Provider<ItemSorter> presenterProvider;

  private final Provider<ContinueWatchingListener> gatewayProvider;

  /**
   * The transformer and listener each pick their implementation from the enrichment flag
   * independently. This repository therefore gets whatever pair the two flag reads produce on this
   * call.
   */
  @Override
  public final ContinueWatchingSource get() {
    RecommendationsFeed clock = clockProvider.get();
    BookmarkRepository store = storeProvider.get();
    ContinueWatchingTransformer fetcher = fetcherProvider.get();
    ItemSorter presenter = presenterProvider.get();
    ContinueWatchingListener gateway = gatewayProvider.get();
    return Preconditions.checkNotNull(
        new ContinueWatchingRepository(clock, store, fetcher, presenter, gateway), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The module is stored but never used by get().
   */
  private BookmarkManagerFactory(
      BookmarkModule module, 
      Provider<RecommendationsFeed> clockProvider, 
      Provider<BookmarkRepository> storeProvider, 
      Provider<ContinueWatchingTransformer> fetcherProvider, 
      Provider<ItemSorter> presenterProvider, 
      Provider<ContinueWatchingListener> gatewayProvider) {
    assert module != null;
    this.module = module;
    assert clockProvider != null;
    this.clockProvider = clockProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert fetcherProvider != null;
    this.fetcherProvider = fetcherProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert gatewayProvider != null;
    this.gatewayProvider = gatewayProvider;
  }

  public static Factory<ContinueWatchingSource> create(
      BookmarkModule module, 
      Provider<RecommendationsFeed> clockProvider, 
      Provider<BookmarkRepository> storeProvider, 
      Provider<ContinueWatchingTransformer> fetcherProvider, 
      Provider<ItemSorter> presenterProvider, 
      Provider<ContinueWatchingListener> gatewayProvider) {
    return new BookmarkManagerFactory(module, clockProvider, storeProvider, fetcherProvider, presenterProvider, gatewayProvider);
  }
}

/*
 * Builds the ItemSorter from two comparators: a PartiallyWatchedComparator nested in
 * MyQRecommendations and a BookmarkTimeComparator. Each get() resolves both and passes them to a
 * new ItemSorter in that order.
 */
package com.welravel.uma.app.bookmark.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.continuewatching.BookmarkTimeComparator;
import com.welravel.uma.app.list.sort.ItemSorter;
import com.welravel.uma.app.recommendations.MyQRecommendations.PartiallyWatchedComparator;

import javax.inject.Provider;

public final class SyncSourceFactory implements Factory<ItemSorter> {
  private final BookmarkModule module;

  private final Provider<PartiallyWatchedComparator> partiallyWatchedComparatorProvider;

  private final Provider<BookmarkTimeComparator> bookmarkTimeComparatorProvider;

  /**
   * config holds the PartiallyWatchedComparator and analytics the BookmarkTimeComparator. The
   * argument order follows ItemSorter's constructor, with the partially-watched comparator first
   * and the time comparator second.
   */
  @Override
  public final ItemSorter get() {
    PartiallyWatchedComparator config = partiallyWatchedComparatorProvider.get();
    BookmarkTimeComparator analytics = bookmarkTimeComparatorProvider.get();
    return Preconditions.checkNotNull(
        new ItemSorter(config, analytics), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private SyncSourceFactory(
      BookmarkModule module, 
      Provider<PartiallyWatchedComparator> partiallyWatchedComparatorProvider, 
      Provider<BookmarkTimeComparator> bookmarkTimeComparatorProvider) {
    assert module != null;
    this.module = module;
    assert partiallyWatchedComparatorProvider != null;
    this.partiallyWatchedComparatorProvider = partiallyWatchedComparatorProvider;
    assert bookmarkTimeComparatorProvider != null;
    this.bookmarkTimeComparatorProvider = bookmarkTimeComparatorProvider;
  }

  /**
   * Passes the module and both comparator providers to the private constructor unchanged.
   */
  public static Factory<ItemSorter> create(
      BookmarkModule module, 
      Provider<PartiallyWatchedComparator> partiallyWatchedComparatorProvider, 
      Provider<BookmarkTimeComparator> bookmarkTimeComparatorProvider) {
    return new SyncSourceFactory(module, partiallyWatchedComparatorProvider, bookmarkTimeComparatorProvider);
  }
}

/*
 * Produces the BookmarkRepository binding as a BookmarkRepositoryImpl. get() resolves the Android
 * Context, the UmaSpsLibrary, the BookmarkDao, a BookmarkGroupMapper, a BookmarkTimeComparator and
 * a BookmarkTransformerFactory. It then inserts PreferenceStore.getInstance() as the fourth
 * constructor argument. That preference store comes from a static accessor rather than a provider,
 * so it cannot be replaced through the graph the way the other six dependencies can.
 */
package com.welravel.uma.app.bookmark.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.bookmark.repository.BookmarkRepository;
import com.welravel.uma.app.bookmark.repository.BookmarkRepositoryImpl;
import com.welravel.uma.app.bookmark.waystowatch.BookmarkGroupMapper;
import com.welravel.uma.app.continuewatching.BookmarkTimeComparator;
import com.welravel.uma.app.bookmark.metadata.BookmarkTransformerFactory;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.contentprovider.BookmarkDao;
import com.welravel.uma.utils.PreferenceStore;

import javax.inject.Provider;

public final class BookmarkServiceFactory implements Factory<BookmarkRepository> {
  private final BookmarkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;

  private final Provider<BookmarkDao> bookmarkDaoProvider;

  private final Provider<BookmarkGroupMapper> bookmarkGroupMapperProvider;

  private final Provider<BookmarkTimeComparator> bookmarkTimeComparatorProvider;

  private final Provider<BookmarkTransformerFactory> bookmarkTransformerFactoryProvider;

  /**
   * BookmarkRepositoryImpl takes its arguments in this order: context, settings (UmaSpsLibrary),
   * contentProvider (BookmarkDao), the preference store, store (BookmarkGroupMapper), analytics
   * (BookmarkTimeComparator) and decorator (BookmarkTransformerFactory). The local names do not
   * follow their types, so match by type when changing the call. A new repository is built on
   * every get().
   */
  @Override
  public final BookmarkRepository get() {
    Context context = contextProvider.get();
    UmaSpsLibrary settings = umaSpsLibraryProvider.get();
    BookmarkDao contentProvider = bookmarkDaoProvider.get();
    BookmarkGroupMapper store = bookmarkGroupMapperProvider.get();
    BookmarkTimeComparator analytics = bookmarkTimeComparatorProvider.get();
    BookmarkTransformerFactory decorator = bookmarkTransformerFactoryProvider.get();
    return Preconditions.checkNotNull(
        new BookmarkRepositoryImpl(context, settings, contentProvider, PreferenceStore.getInstance(), store, analytics, decorator), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each assert only fires when the JVM runs with assertions enabled. With them off, a null
   * provider is kept and fails with NullPointerException on the first get().
   */
  private BookmarkServiceFactory(
      BookmarkModule module, 
      Provider<Context> contextProvider, 
      Provider<UmaSpsLibrary> umaSpsLibraryProvider, 
      Provider<BookmarkDao> bookmarkDaoProvider, 
      Provider<BookmarkGroupMapper> bookmarkGroupMapperProvider, 
      Provider<BookmarkTimeComparator> bookmarkTimeComparatorProvider, 
      Provider<BookmarkTransformerFactory> bookmarkTransformerFactoryProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert umaSpsLibraryProvider != null;
    this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    assert bookmarkDaoProvider != null;
    this.bookmarkDaoProvider = bookmarkDaoProvider;
    assert bookmarkGroupMapperProvider != null;
    this.bookmarkGroupMapperProvider = bookmarkGroupMapperProvider;
    assert bookmarkTimeComparatorProvider != null;
    this.bookmarkTimeComparatorProvider = bookmarkTimeComparatorProvider;
    assert bookmarkTransformerFactoryProvider != null;
    this.bookmarkTransformerFactoryProvider = bookmarkTransformerFactoryProvider;
  }

  /**
   * Forwards the module and all six providers, unchanged and in declaration order, to the private
   * constructor.
   */
  public static Factory<BookmarkRepository> create(
      BookmarkModule module, 
      Provider<Context> contextProvider, 
      Provider<UmaSpsLibrary> umaSpsLibraryProvider, 
      Provider<BookmarkDao> bookmarkDaoProvider, 
      Provider<BookmarkGroupMapper> bookmarkGroupMapperProvider, 
      Provider<BookmarkTimeComparator> bookmarkTimeComparatorProvider, 
      Provider<BookmarkTransformerFactory> bookmarkTransformerFactoryProvider) {
    return new BookmarkServiceFactory(module, contextProvider, umaSpsLibraryProvider, bookmarkDaoProvider, bookmarkGroupMapperProvider, bookmarkTimeComparatorProvider, bookmarkTransformerFactoryProvider);
  }
}

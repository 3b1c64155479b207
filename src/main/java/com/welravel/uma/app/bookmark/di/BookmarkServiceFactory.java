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

/**
 * Builds the bookmark repository.
 */
public final class BookmarkServiceFactory implements Factory<BookmarkRepository> {
  private final BookmarkModule module;

  private final Provider<Context> contextProvider;

  private final Provider<UmaSpsLibrary> settingsProvider;

  private final Provider<BookmarkDao> contentProviderProvider;

  private final Provider<BookmarkGroupMapper> storeProvider;

  private final Provider<BookmarkTimeComparator> analyticsProvider;

  private final Provider<BookmarkTransformerFactory> decoratorProvider;

  /**
   * PreferenceStore is taken from its static getInstance() rather than injected, so it cannot be
   * replaced through this factory's providers.
   */
  @Override
  public final BookmarkRepository get() {
    Context context = contextProvider.get();
    UmaSpsLibrary settings = settingsProvider.get();
    BookmarkDao contentProvider = contentProviderProvider.get();
    BookmarkGroupMapper store = storeProvider.get();
    BookmarkTimeComparator analytics = analyticsProvider.get();
    BookmarkTransformerFactory decorator = decoratorProvider.get();
    // A new repository is built per call; any sharing must come from scoping at the component
    // level.
    return Preconditions.checkNotNull(
        new BookmarkRepositoryImpl(context, settings, contentProvider, PreferenceStore.getInstance(), store, analytics, decorator), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The providers must be given in the order create() lists them. Context, DAO and the helper
   * objects are all distinct types, but the argument order is still fixed.
   */
  private BookmarkServiceFactory(
      BookmarkModule module, 
      Provider<Context> contextProvider, 
      Provider<UmaSpsLibrary> settingsProvider, 
      Provider<BookmarkDao> contentProviderProvider, 
      Provider<BookmarkGroupMapper> storeProvider, 
      Provider<BookmarkTimeComparator> analyticsProvider, 
      Provider<BookmarkTransformerFactory> decoratorProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert contentProviderProvider != null;
    this.contentProviderProvider = contentProviderProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert decoratorProvider != null;
    this.decoratorProvider = decoratorProvider;
  }

  public static Factory<BookmarkRepository> create(
      BookmarkModule module, 
      Provider<Context> contextProvider, 
      Provider<UmaSpsLibrary> settingsProvider, 
      Provider<BookmarkDao> contentProviderProvider, 
      Provider<BookmarkGroupMapper> storeProvider, 
      Provider<BookmarkTimeComparator> analyticsProvider, 
      Provider<BookmarkTransformerFactory> decoratorProvider) {
    return new BookmarkServiceFactory(module, contextProvider, settingsProvider, contentProviderProvider, storeProvider, analyticsProvider, decoratorProvider);
  }
}

/*
 * Supplies the BookmarkTransformerFactory binding as a BookmarkEnrichmentTransformer, with no
 * feature-flag branch of its own. It combines the BookmarkDao, the BookmarkingConfiguration, a
 * SchedulerFactory and a BookmarkMetadataLoader. The loader type is whatever its provider yields.
 * BookmarkProviderFactory in this package, for one, yields a loader that depends on the enrichment
 * flag.
 */
package com.welravel.uma.app.bookmark.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.configuration.model.BookmarkingConfiguration;
import com.welravel.uma.app.bookmark.metadata.BookmarkEnrichmentTransformer;
import com.welravel.uma.app.bookmark.metadata.BookmarkTransformerFactory;
import com.welravel.uma.app.bookmark.metadata2.BookmarkMetadataLoader;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.contentprovider.BookmarkDao;

import javax.inject.Provider;

public final class ResumeFactory implements Factory<BookmarkTransformerFactory> {
  private final BookmarkModule module;

  private final Provider<BookmarkDao> bookmarkDaoProvider;

  /**
   * This configProvider yields BookmarkingConfiguration, not the FeaturesConfiguration held by
   * identically named fields in sibling factories.
   */
  private final Provider<BookmarkingConfiguration> configProvider;

  private final Provider<SchedulerFactory> schedulerFactoryProvider;

  private final Provider<BookmarkMetadataLoader> bookmarkMetadataLoaderProvider;

  /**
   * The locals keep names from other roles: contentProvider is the DAO, analytics the
   * SchedulerFactory, and store the loader. The transformer takes the DAO, configuration,
   * scheduler factory and loader in that order.
   */
  @Override
  public final BookmarkTransformerFactory get() {
    BookmarkDao contentProvider = bookmarkDaoProvider.get();
    BookmarkingConfiguration config = configProvider.get();
    SchedulerFactory analytics = schedulerFactoryProvider.get();
    BookmarkMetadataLoader store = bookmarkMetadataLoaderProvider.get();
    return Preconditions.checkNotNull(
        new BookmarkEnrichmentTransformer(contentProvider, config, analytics, store), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The asserts reject null only when assertions are enabled. Otherwise the failure shows up as
   * NullPointerException in get().
   */
  private ResumeFactory(
      BookmarkModule module, 
      Provider<BookmarkDao> bookmarkDaoProvider, 
      Provider<BookmarkingConfiguration> configProvider, 
      Provider<SchedulerFactory> schedulerFactoryProvider, 
      Provider<BookmarkMetadataLoader> bookmarkMetadataLoaderProvider) {
    assert module != null;
    this.module = module;
    assert bookmarkDaoProvider != null;
    this.bookmarkDaoProvider = bookmarkDaoProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert schedulerFactoryProvider != null;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    assert bookmarkMetadataLoaderProvider != null;
    this.bookmarkMetadataLoaderProvider = bookmarkMetadataLoaderProvider;
  }

  public static Factory<BookmarkTransformerFactory> create(
      BookmarkModule module, 
      Provider<BookmarkDao> bookmarkDaoProvider, 
      Provider<BookmarkingConfiguration> configProvider, 
      Provider<SchedulerFactory> schedulerFactoryProvider, 
      Provider<BookmarkMetadataLoader> bookmarkMetadataLoaderProvider) {
    return new ResumeFactory(module, bookmarkDaoProvider, configProvider, schedulerFactoryProvider, bookmarkMetadataLoaderProvider);
  }
}

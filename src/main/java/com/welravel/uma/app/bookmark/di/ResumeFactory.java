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

/**
 * Always builds a BookmarkEnrichmentTransformer; there is no flag branch here.
 */
public final class ResumeFactory implements Factory<BookmarkTransformerFactory> {
  private final BookmarkModule module;

  private final Provider<BookmarkDao> contentProviderProvider;

  private final Provider<BookmarkingConfiguration> configProvider;

  private final Provider<SchedulerFactory> analyticsProvider;

  private final Provider<BookmarkMetadataLoader> storeProvider;

  /**
   * A new transformer is built per call from four freshly resolved dependencies. The metadata
   * loader it receives is itself flag-dependent, through BookmarkProviderFactory.
   */
  @Override
  public final BookmarkTransformerFactory get() {
    BookmarkDao contentProvider = contentProviderProvider.get();
    BookmarkingConfiguration config = configProvider.get();
    SchedulerFactory analytics = analyticsProvider.get();
    BookmarkMetadataLoader store = storeProvider.get();
    return Preconditions.checkNotNull(
        new BookmarkEnrichmentTransformer(contentProvider, config, analytics, store), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Asserts guard construction only when enabled; create() is the only way to build this factory.
   */
  private ResumeFactory(
      BookmarkModule module, 
      Provider<BookmarkDao> contentProviderProvider, 
      Provider<BookmarkingConfiguration> configProvider, 
      Provider<SchedulerFactory> analyticsProvider, 
      Provider<BookmarkMetadataLoader> storeProvider) {
    assert module != null;
    this.module = module;
    assert contentProviderProvider != null;
    this.contentProviderProvider = contentProviderProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert storeProvider != null;
    this.storeProvider = storeProvider;
  }

  public static Factory<BookmarkTransformerFactory> create(
      BookmarkModule module, 
      Provider<BookmarkDao> contentProviderProvider, 
      Provider<BookmarkingConfiguration> configProvider, 
      Provider<SchedulerFactory> analyticsProvider, 
      Provider<BookmarkMetadataLoader> storeProvider) {
    return new ResumeFactory(module, contentProviderProvider, configProvider, analyticsProvider, storeProvider);
  }
}

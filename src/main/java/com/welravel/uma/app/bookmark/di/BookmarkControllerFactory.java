/*
 * Chooses which ContinueWatchingTransformer the graph receives, based on the
 * bookmarkingEnrichmentEnabled feature flag. All nine providers are asked for their objects on
 * every get() before the flag is read, so each must be resolvable even though only one branch uses
 * its share. With the flag on, a ContinueWatchingFetcher is built from the enrichment client,
 * sorter, search context builder, mapper, scheduler factory, payload limit and analytics manager.
 * With it off, a ContinueWatchingPipeline takes only the sorter and the fully-watched check.
 * Outside code obtains an instance only through create, because the constructor is private.
 */
package com.welravel.uma.app.bookmark.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.bookmark.waystowatch.BookmarkMapper;
import com.welravel.uma.app.configuration.model.BookmarkingConfiguration;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.continuewatching.ContinueWatchingFetcher;
import com.welravel.uma.app.continuewatching.ContinueWatchingPipeline;
import com.welravel.uma.app.continuewatching.ContinueWatchingTransformer;
import com.welravel.uma.app.list.sort.ItemSorter;
import com.welravel.uma.app.continuewatching.domain.fullywatched.CompositeFullyWatchedCheck;
import com.welravel.uma.app.search.SearchContext.SearchContextBuilder;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.ethan.api.client.BookmarkEnrichmentClient;

import javax.inject.Provider;

public final class BookmarkControllerFactory implements Factory<ContinueWatchingTransformer> {
  private final BookmarkModule module;

  /**
   * Only the enrichment-enabled branch uses this client.
   */
  private final Provider<BookmarkEnrichmentClient> enrichmentClientProvider;

  private final Provider<ItemSorter> itemSorterProvider;

  private final Provider<SearchContextBuilder> searchContextBuilderProvider;

  private final Provider<BookmarkMapper> bookmarkProvider;

  /**
   * Only the disabled branch uses this, as the second argument of ContinueWatchingPipeline.
   */
  private final Provider<CompositeFullyWatchedCheck> compositeFullyWatchedCheckProvider;

  private final Provider<FeaturesConfiguration> configProvider;

  /**
   * Only continueWatchingPayloadLimit is read from this configuration, and only when enrichment is
   * enabled.
   */
  private final Provider<BookmarkingConfiguration> bookmarkConfigProvider;

  private final Provider<SchedulerFactory> schedulerFactoryProvider;

  /**
   * Passed to ContinueWatchingFetcher as its last argument. The disabled branch ignores it.
   */
  private final Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;

  /**
   * The local names do not follow their types: presenter is the ItemSorter, gateway the
   * SearchContextBuilder, analytics the fully-watched check, time the SchedulerFactory, and user
   * the analytics manager. When editing the constructor calls, match arguments by type.
   */
  @Override
  public final ContinueWatchingTransformer get() {
    BookmarkEnrichmentClient enrichmentClient = enrichmentClientProvider.get();
    ItemSorter presenter = itemSorterProvider.get();
    SearchContextBuilder gateway = searchContextBuilderProvider.get();
    BookmarkMapper bookmark = bookmarkProvider.get();
    CompositeFullyWatchedCheck analytics = compositeFullyWatchedCheckProvider.get();
    FeaturesConfiguration config = configProvider.get();
    BookmarkingConfiguration bookmarkConfig = bookmarkConfigProvider.get();
    SchedulerFactory time = schedulerFactoryProvider.get();
    AdobeAnalyticsManager user = adobeAnalyticsManagerProvider.get();
    // Example: with bookmarkingEnrichmentEnabled true, the result is a ContinueWatchingFetcher
    // that receives bookmarkConfig.continueWatchingPayloadLimit as its sixth argument. With it
    // false, the result is ContinueWatchingPipeline(presenter, analytics).
    return Preconditions.checkNotNull(
        config.bookmarkingEnrichmentEnabled
            ? new ContinueWatchingFetcher(enrichmentClient, presenter, gateway, bookmark, time, 
                bookmarkConfig.continueWatchingPayloadLimit, user) : new ContinueWatchingPipeline(presenter, analytics), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Each assert runs only when the JVM has assertions enabled. Without them, a null provider is
   * stored here and throws NullPointerException on the first get().
   */
  private BookmarkControllerFactory(
      BookmarkModule module, 
      Provider<BookmarkEnrichmentClient> enrichmentClientProvider, 
      Provider<ItemSorter> itemSorterProvider, 
      Provider<SearchContextBuilder> searchContextBuilderProvider, 
      Provider<BookmarkMapper> bookmarkProvider, 
      Provider<CompositeFullyWatchedCheck> compositeFullyWatchedCheckProvider, 
      Provider<FeaturesConfiguration> configProvider, 
      Provider<BookmarkingConfiguration> bookmarkConfigProvider, 
      Provider<SchedulerFactory> schedulerFactoryProvider, 
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider) {
    assert module != null;
    this.module = module;
    assert enrichmentClientProvider != null;
    this.enrichmentClientProvider = enrichmentClientProvider;
    assert itemSorterProvider != null;
    this.itemSorterProvider = itemSorterProvider;
    assert searchContextBuilderProvider != null;
    this.searchContextBuilderProvider = searchContextBuilderProvider;
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
    assert compositeFullyWatchedCheckProvider != null;
    this.compositeFullyWatchedCheckProvider = compositeFullyWatchedCheckProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert bookmarkConfigProvider != null;
    this.bookmarkConfigProvider = bookmarkConfigProvider;
    assert schedulerFactoryProvider != null;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    assert adobeAnalyticsManagerProvider != null;
    this.adobeAnalyticsManagerProvider = adobeAnalyticsManagerProvider;
  }

  /**
   * Forwards every argument unchanged, in the same order the private constructor declares them.
   */
  public static Factory<ContinueWatchingTransformer> create(
      BookmarkModule module, 
      Provider<BookmarkEnrichmentClient> enrichmentClientProvider, 
      Provider<ItemSorter> itemSorterProvider, 
      Provider<SearchContextBuilder> searchContextBuilderProvider, 
      Provider<BookmarkMapper> bookmarkProvider, 
      Provider<CompositeFullyWatchedCheck> compositeFullyWatchedCheckProvider, 
      Provider<FeaturesConfiguration> configProvider, 
      Provider<BookmarkingConfiguration> bookmarkConfigProvider, 
      Provider<SchedulerFactory> schedulerFactoryProvider, 
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider) {
    return new BookmarkControllerFactory(module, enrichmentClientProvider, itemSorterProvider, searchContextBuilderProvider, bookmarkProvider, compositeFullyWatchedCheckProvider, configProvider, bookmarkConfigProvider, schedulerFactoryProvider, adobeAnalyticsManagerProvider);
  }
}

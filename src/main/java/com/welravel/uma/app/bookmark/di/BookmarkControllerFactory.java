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

/**
 * Builds the continue-watching transformer.
 */
public final class BookmarkControllerFactory implements Factory<ContinueWatchingTransformer> {
  private final BookmarkModule module;

  private final Provider<BookmarkEnrichmentClient> enrichmentClientProvider;

  private final Provider<ItemSorter> presenterProvider;

  private final Provider<SearchContextBuilder> gatewayProvider;

  private final Provider<BookmarkMapper> bookmarkProvider;

  private final Provider<CompositeFullyWatchedCheck> analyticsProvider;

  private final Provider<FeaturesConfiguration> configProvider;

  private final Provider<BookmarkingConfiguration> bookmarkConfigProvider;

  private final Provider<SchedulerFactory> timeProvider;

  private final Provider<AdobeAnalyticsManager> userProvider;

  /**
   * All nine providers are resolved on every call, although each branch uses only some of them.
   * The fetcher branch uses the enrichment client, sorter, search context builder, mapper,
   * scheduler factory, payload limit and analytics. The pipeline branch uses just the sorter and
   * the fully-watched check. Any cost or side effect of an unused provider still happens either
   * way.
   */
  @Override
  public final ContinueWatchingTransformer get() {
    BookmarkEnrichmentClient enrichmentClient = enrichmentClientProvider.get();
    ItemSorter presenter = presenterProvider.get();
    SearchContextBuilder gateway = gatewayProvider.get();
    BookmarkMapper bookmark = bookmarkProvider.get();
    CompositeFullyWatchedCheck analytics = analyticsProvider.get();
    FeaturesConfiguration config = configProvider.get();
    BookmarkingConfiguration bookmarkConfig = bookmarkConfigProvider.get();
    SchedulerFactory time = timeProvider.get();
    AdobeAnalyticsManager user = userProvider.get();
    // continueWatchingPayloadLimit is read only when enrichment is on, so it is passed to the
    // fetcher unchanged.
    return Preconditions.checkNotNull(
        config.bookmarkingEnrichmentEnabled
            ? new ContinueWatchingFetcher(enrichmentClient, presenter, gateway, bookmark, time, 
                bookmarkConfig.continueWatchingPayloadLimit, user) : new ContinueWatchingPipeline(presenter, analytics), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The argument order must match create(); several providers share types with other factories, so
   * a swap would only fail at runtime.
   */
  private BookmarkControllerFactory(
      BookmarkModule module, 
      Provider<BookmarkEnrichmentClient> enrichmentClientProvider, 
      Provider<ItemSorter> presenterProvider, 
      Provider<SearchContextBuilder> gatewayProvider, 
      Provider<BookmarkMapper> bookmarkProvider, 
      Provider<CompositeFullyWatchedCheck> analyticsProvider, 
      Provider<FeaturesConfiguration> configProvider, 
      Provider<BookmarkingConfiguration> bookmarkConfigProvider, 
      Provider<SchedulerFactory> timeProvider, 
      Provider<AdobeAnalyticsManager> userProvider) {
    assert module != null;
    this.module = module;
    assert enrichmentClientProvider != null;
    this.enrichmentClientProvider = enrichmentClientProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert gatewayProvider != null;
    this.gatewayProvider = gatewayProvider;
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert bookmarkConfigProvider != null;
    this.bookmarkConfigProvider = bookmarkConfigProvider;
    assert timeProvider != null;
    this.timeProvider = timeProvider;
    assert userProvider != null;
    this.userProvider = userProvider;
  }

  public static Factory<ContinueWatchingTransformer> create(
      BookmarkModule module, 
      Provider<BookmarkEnrichmentClient> enrichmentClientProvider, 
      Provider<ItemSorter> presenterProvider, 
      Provider<SearchContextBuilder> gatewayProvider, 
      Provider<BookmarkMapper> bookmarkProvider, 
      Provider<CompositeFullyWatchedCheck> analyticsProvider, 
      Provider<FeaturesConfiguration> configProvider, 
      Provider<BookmarkingConfiguration> bookmarkConfigProvider, 
      Provider<SchedulerFactory> timeProvider, 
      Provider<AdobeAnalyticsManager> userProvider) {
    return new BookmarkControllerFactory(module, enrichmentClientProvider, presenterProvider, gatewayProvider, bookmarkProvider, analyticsProvider, configProvider, bookmarkConfigProvider, timeProvider, userProvider);
  }
}

/*
 * Assembles the RecommendationsFeed as a MyQRecommendations that combines the PVR cache, the
 * service list, two sub-feeds and a comparator. On each get() the three providers are resolved,
 * and the continue-watching and next-episode recommenders are then built here rather than
 * injected. Both are built on the same PvrCache instance that is passed to MyQRecommendations.
 */
package com.welravel.uma.app.di.homepage;

import com.welravel.uma.app.recommendations.ContinueWatchingRecommendations;
import com.welravel.uma.app.recommendations.MyQRecommendations;
import com.welravel.uma.app.recommendations.NextEpisodeRecommendations;
import com.welravel.uma.app.recommendations.RecommendationsFeed;
import com.welravel.uma.cache.PvrCache;
import com.welravel.uma.ethan.api.services.ServiceListSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContentServiceFactory implements Factory<RecommendationsFeed> {
  private final Provider<PvrCache> pvrCacheProvider;

  private final Provider<ServiceListSource> servicesProvider;

  /**
   * Supplies the comparator passed as the last MyQRecommendations argument; this factory does not
   * construct it.
   */
  private final Provider<MyQRecommendations.PartiallyWatchedComparator> partiallyWatchedComparatorProvider;

  @Override
  public RecommendationsFeed get() {
    // Read once and reused by three constructors, so every part of one feed sees the same cache
    // object; a later get() asks the provider again.
    PvrCache pvrCache = pvrCacheProvider.get();
    ServiceListSource serviceListSource = servicesProvider.get();
    MyQRecommendations.PartiallyWatchedComparator comparator = partiallyWatchedComparatorProvider.get();
    return Preconditions.checkNotNull(
        new MyQRecommendations(
            pvrCache,
            serviceListSource,
            new ContinueWatchingRecommendations(pvrCache),
            new NextEpisodeRecommendations(pvrCache),
            comparator),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RecommendationsFeed> create(
      Provider<PvrCache> pvrCacheProvider,
      Provider<ServiceListSource> servicesProvider,
      Provider<MyQRecommendations.PartiallyWatchedComparator> partiallyWatchedComparatorProvider) {
    return new ContentServiceFactory(
        pvrCacheProvider,
        servicesProvider,
        partiallyWatchedComparatorProvider);
  }

  private ContentServiceFactory(
      Provider<PvrCache> pvrCacheProvider,
      Provider<ServiceListSource> servicesProvider,
      Provider<MyQRecommendations.PartiallyWatchedComparator> partiallyWatchedComparatorProvider) {
    assert pvrCacheProvider != null;
    this.pvrCacheProvider = pvrCacheProvider;
    assert servicesProvider != null;
    this.servicesProvider = servicesProvider;
    assert partiallyWatchedComparatorProvider != null;
    this.partiallyWatchedComparatorProvider = partiallyWatchedComparatorProvider;
  }
}

/*
 * Provides the plain TileTracker, built around the AdobeAnalyticsManager from its provider, with a
 * new tracker on each get(). HeroOmnitureFactory builds the prefixed variant from the same manager
 * type plus a resource string.
 */
package com.welravel.uma.app.di.homepage;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.homepage.tracking.TileTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomepageFactory implements Factory<TileTracker> {
  private final HomepageModule module;

  private final Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;

  @Override
  public TileTracker get() {
    // Resolved per call; the non-null check never trips because a constructor result is never
    // null, but it keeps the shape shared by the factories here.
    AdobeAnalyticsManager analyticsManager = adobeAnalyticsManagerProvider.get();
    return Preconditions.checkNotNull(
        new TileTracker(analyticsManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TileTracker> create(
      HomepageModule module, Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider) {
    return new HomepageFactory(module, adobeAnalyticsManagerProvider);
  }

  private HomepageFactory(
      HomepageModule module, Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider) {
    assert module != null;
    this.module = module;
    assert adobeAnalyticsManagerProvider != null;
    this.adobeAnalyticsManagerProvider = adobeAnalyticsManagerProvider;
  }
}

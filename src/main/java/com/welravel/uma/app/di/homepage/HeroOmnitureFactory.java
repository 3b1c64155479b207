/*
 * Creates a PrefixedTileTracker for the hero area from the Adobe analytics manager and a prefix
 * string taken from the R.string.omniture_hero resource. The Context and analytics manager come
 * from providers that are resolved on every get(), and each call returns a new tracker.
 */
package com.welravel.uma.app.di.homepage;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.homepage.tracking.PrefixedTileTracker;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HeroOmnitureFactory implements Factory<PrefixedTileTracker> {
  private final HomepageModule module;

  private final Provider<Context> contextProvider;

  /**
   * HomepageFactory depends on the same AdobeAnalyticsManager type, so both tracker kinds wrap
   * this manager type.
   */
  private final Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;

  @Override
  public PrefixedTileTracker get() {
    Context context = contextProvider.get();
    AdobeAnalyticsManager analyticsManager = adobeAnalyticsManagerProvider.get();
    // The prefix is resolved through the Context at call time, so it follows that context's
    // current resources, while the resource id stays the same on every call.
    return Preconditions.checkNotNull(
        new PrefixedTileTracker(analyticsManager, context.getString(R.string.omniture_hero)),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PrefixedTileTracker> create(
      HomepageModule module,
      Provider<Context> contextProvider,
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider) {
    return new HeroOmnitureFactory(module, contextProvider, adobeAnalyticsManagerProvider);
  }

  private HeroOmnitureFactory(
      HomepageModule module,
      Provider<Context> contextProvider,
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider) {
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert adobeAnalyticsManagerProvider != null;
    this.adobeAnalyticsManagerProvider = adobeAnalyticsManagerProvider;
  }
}

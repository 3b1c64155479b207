/*
 * Provides the ContinueWatchingListener, chosen by bookmarkingEnrichmentEnabled. When the flag is
 * on, it is a ReportingListener given the AdobeAnalyticsManager. When it is off, it is a
 * NoOpListener. The analytics manager is requested on every get(), even when the NoOpListener
 * branch ignores it.
 */
package com.welravel.uma.app.bookmark.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.continuewatching.ContinueWatchingListener;
import com.welravel.uma.app.continuewatching.NoOpListener;
import com.welravel.uma.app.continuewatching.ReportingListener;

import javax.inject.Provider;

public final class PlaybackFactory implements Factory<ContinueWatchingListener> {
  private final BookmarkModule module;

  private final Provider<FeaturesConfiguration> configProvider;

  private final Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider;

  /**
   * Example: with bookmarkingEnrichmentEnabled false, the result is a new NoOpListener and user is
   * discarded. With it true, the result is new ReportingListener(user).
   */
  @Override
  public final ContinueWatchingListener get() {
    FeaturesConfiguration config = configProvider.get();
    AdobeAnalyticsManager user = adobeAnalyticsManagerProvider.get();
    return Preconditions.checkNotNull(
        config.bookmarkingEnrichmentEnabled ? new ReportingListener(user) : new NoOpListener(), 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Null checks here run only when JVM assertions are enabled.
   */
  private PlaybackFactory(
      BookmarkModule module, 
      Provider<FeaturesConfiguration> configProvider, 
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert adobeAnalyticsManagerProvider != null;
    this.adobeAnalyticsManagerProvider = adobeAnalyticsManagerProvider;
  }

  public static Factory<ContinueWatchingListener> create(
      BookmarkModule module, 
      Provider<FeaturesConfiguration> configProvider, 
      Provider<AdobeAnalyticsManager> adobeAnalyticsManagerProvider) {
    return new PlaybackFactory(module, configProvider, adobeAnalyticsManagerProvider);
  }
}

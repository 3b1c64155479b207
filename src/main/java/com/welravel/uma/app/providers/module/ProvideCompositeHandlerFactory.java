/*
 * Supplies a PlaybackEventListener by building a new PlaybackTracker from an AdobeTracker and a
 * VideoEventData resolved on every get. The tracker is returned through the listener type, so
 * callers see only PlaybackEventListener.
 */
package com.welravel.uma.app.providers.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.analytics.AdobeTracker;
import com.welravel.uma.analytics.tracking.PlaybackEventListener;
import com.welravel.uma.analytics.tracking.PlaybackTracker;
import com.welravel.uma.analytics.tracking.VideoEventData;

import javax.inject.Provider;

public final class ProvideCompositeHandlerFactory implements Factory<PlaybackEventListener> {
  private final DefaultModule module;
  /**
   * The tracker and event data inside PlaybackTracker come from these providers alone;
   * AdobeAnalyticsManager gets its own copies through separate provider calls.
   */
  private final Provider<AdobeTracker> adobeTrackerProvider;
  private final Provider<VideoEventData> videoEventDataProvider;

  private ProvideCompositeHandlerFactory(DefaultModule module,
      Provider<AdobeTracker> adobeTrackerProvider,
      Provider<VideoEventData> videoEventDataProvider) {
    assert module != null;
    this.module = module;
    assert adobeTrackerProvider != null;
    this.adobeTrackerProvider = adobeTrackerProvider;
    assert videoEventDataProvider != null;
    this.videoEventDataProvider = videoEventDataProvider;
  }

  @Override public PlaybackEventListener get() {
    // The AdobeTracker is resolved before the VideoEventData; each call builds a new
    // PlaybackTracker, so the null check never fails.
    PlaybackEventListener result = Preconditions.checkNotNull(new PlaybackTracker(adobeTrackerProvider.get(), videoEventDataProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<PlaybackEventListener> create(DefaultModule module,
      Provider<AdobeTracker> adobeTrackerProvider,
      Provider<VideoEventData> videoEventDataProvider) {
    return new ProvideCompositeHandlerFactory(module, adobeTrackerProvider, videoEventDataProvider);
  }
}

package com.welravel.uma.app.providers.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.analytics.AdobeTracker;
import com.welravel.uma.analytics.tracking.PlaybackEventListener;
import com.welravel.uma.analytics.tracking.PlaybackTracker;
import com.welravel.uma.analytics.tracking.VideoEventData;

import javax.inject.Provider;

/**
 * Supplies PlaybackEventListener as a PlaybackTracker over AdobeTracker and VideoEventData.
 */
public final class ProvideCompositeHandlerFactory implements Factory<PlaybackEventListener> {
  private final DefaultModule module;
  private final Provider<AdobeTracker> contextHolderProvider;
  private final Provider<VideoEventData> defaultProfileProvider;

  private ProvideCompositeHandlerFactory(DefaultModule module,
      Provider<AdobeTracker> contextHolderProvider,
      Provider<VideoEventData> defaultProfileProvider) {
    assert module != null;
    this.module = module;
    assert contextHolderProvider != null;
    this.contextHolderProvider = contextHolderProvider;
    assert defaultProfileProvider != null;
    this.defaultProfileProvider = defaultProfileProvider;
  }

  @Override public PlaybackEventListener get() {
    // Both dependencies are resolved on every call. Because the AdobeTracker and VideoEventData
    // factories shown create new objects each time, this listener shares them with other consumers
    // only if their bindings are scoped elsewhere.
    PlaybackEventListener result = Preconditions.checkNotNull(new PlaybackTracker(contextHolderProvider.get(), defaultProfileProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    return result;
  }

  public static Factory<PlaybackEventListener> create(DefaultModule module,
      Provider<AdobeTracker> contextHolderProvider,
      Provider<VideoEventData> defaultProfileProvider) {
    return new ProvideCompositeHandlerFactory(module, contextHolderProvider, defaultProfileProvider);
  }
}

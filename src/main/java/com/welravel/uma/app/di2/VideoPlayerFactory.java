/*
 * Supplies a PlaybackProgressListener by passing the OttItemsCache from its provider to
 * PlayerModule.createPlaybackListener. It resolves the cache and builds a new listener on each
 * get.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.video.PlaybackProgressListener;
import com.welravel.uma.cache.OttItemsCache;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoPlayerFactory implements Factory {

  private final PlayerModule module;

  private final Provider<OttItemsCache> ottItemsCacheProvider;

  @Override
  public PlaybackProgressListener get() {
    // A null listener from the module method fails here with a NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(PlayerModule.createPlaybackListener(ottItemsCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Private; the asserts catch null arguments only when assertions are enabled.
   */
  private VideoPlayerFactory(PlayerModule module, Provider<OttItemsCache> ottItemsCacheProvider) {
    assert module != null;
    this.module = module;
    assert ottItemsCacheProvider != null;
    this.ottItemsCacheProvider = ottItemsCacheProvider;
  }

  public static Factory<PlaybackProgressListener> create(PlayerModule module, Provider<OttItemsCache> ottItemsCacheProvider) {
    return new VideoPlayerFactory(module, ottItemsCacheProvider);
  }
}

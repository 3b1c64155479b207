/*
 * Supplies a TrackListSelector by passing the Transform<List<StreamInfo>> from its single provider
 * to PlayerModule.createSubtitlesSessionController. It resolves that provider and builds a new
 * selector on every get.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.common.transform.Transform;
import com.welravel.uma.app.video.tracks.TrackListSelector;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class PlaylistFactory implements Factory {

  private final Provider<Transform<List<StreamInfo>>> listProvider;

  @Override
  public TrackListSelector get() {
    // A null result is rejected with a NullPointerException before it reaches any injection site.
    return Preconditions.checkNotNull(PlayerModule.createSubtitlesSessionController(listProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private PlaylistFactory(Provider<Transform<List<StreamInfo>>> listProvider) {
    assert listProvider != null;
    this.listProvider = listProvider;
  }

  public static Factory<TrackListSelector> create(Provider<Transform<List<StreamInfo>>> listProvider) {
    return new PlaylistFactory(listProvider);
  }
}

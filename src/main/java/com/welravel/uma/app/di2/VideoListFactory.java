/*
 * Supplies a TrackListSelector built by PlayerModule.createAudioSessionController from the
 * Transform<List<StreamInfo>> that its one provider returns. It mirrors PlaylistFactory but calls
 * a different module method on the same input type.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.common.transform.Transform;
import com.welravel.uma.app.video.tracks.TrackListSelector;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class VideoListFactory implements Factory {

  private final Provider<Transform<List<StreamInfo>>> listProvider;

  @Override
  public TrackListSelector get() {
    // Each get resolves the transform provider anew before building the selector.
    // A null from the provides method is rejected here.
    return Preconditions.checkNotNull(PlayerModule.createAudioSessionController(listProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Private; the assert checks for a null provider only when assertions are enabled.
   */
  private VideoListFactory(Provider<Transform<List<StreamInfo>>> listProvider) {
    assert listProvider != null;
    this.listProvider = listProvider;
  }

  public static Factory<TrackListSelector> create(Provider<Transform<List<StreamInfo>>> listProvider) {
    return new VideoListFactory(listProvider);
  }
}

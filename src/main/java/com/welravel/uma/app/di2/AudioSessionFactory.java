/*
 * Dagger factory singleton for the AUDIO_SESSION stream store. Each get call delegates to
 * PlayerModule.createAudioSession, producing a new holder every time and rejecting a null result.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.common.l.Store;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum AudioSessionFactory implements Factory<Store<StreamInfo>> {
  INSTANCE;

  @Override
  public Store<StreamInfo> get() {
    return Preconditions.checkNotNull(
        PlayerModule.createAudioSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Store<StreamInfo>> create() {
    return INSTANCE;
  }
}

/*
 * Dagger factory singleton for the AUDIO_EVENT stream store. Each get call delegates to
 * PlayerModule.createAudioEvent, so every request receives a fresh holder, and a null result fails
 * fast with the message shown.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.common.l.Store;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public enum AudioEventFactory implements Factory<Store<StreamInfo>> {
  INSTANCE;

  @Override
  public Store<StreamInfo> get() {
    return Preconditions.checkNotNull(
        PlayerModule.createAudioEvent(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Store<StreamInfo>> create() {
    return INSTANCE;
  }
}

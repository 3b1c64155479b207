/*
 * Dagger factory for the AUDIO_SESSION track-list transform. It keeps a LanguageSettings provider,
 * and on each get it fetches the current settings and passes them to
 * PlayerModule.createAudioSessionSource, which builds a new AudioTrackSelector.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.common.transform.Transform;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AudioSessionSourceFactory
    implements Factory<Transform<List<StreamInfo>>> {
  private final Provider<LanguageSettings> settingsProvider;

  /**
   * The assert runs only when the JVM enables assertions; otherwise a null provider is stored and
   * throws a NullPointerException when get calls it.
   */
  private AudioSessionSourceFactory(Provider<LanguageSettings> settingsProvider) {
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  @Override
  public Transform<List<StreamInfo>> get() {
    return Preconditions.checkNotNull(
        PlayerModule.createAudioSessionSource(settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Transform<List<StreamInfo>>> create(
      Provider<LanguageSettings> settingsProvider) {
    return new AudioSessionSourceFactory(settingsProvider);
  }
}

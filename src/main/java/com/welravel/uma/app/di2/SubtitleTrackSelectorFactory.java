/*
 * Dagger factory that builds a SubtitleTrackSelector. It resolves a Store<StreamInfo> and a
 * LanguageSettings from its providers and passes both to the static
 * PlayerModule.createAudioHandler. Nothing is cached, so each get() call resolves both providers
 * and calls createAudioHandler anew. The constructor is private, and instances come from create.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.video.audio.SubtitleTrackSelector;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for a SubtitleTrackSelector. It is declared with the raw Factory type, so its get
 * override narrows the return type covariantly.
 */
public final class SubtitleTrackSelectorFactory implements Factory {

  /**
   * Supplies the stream-information Store, handed to createAudioHandler as its first argument.
   */
  private final Provider<Store<StreamInfo>> playerProvider;

  private final Provider<LanguageSettings> settingsProvider;

  @Override
  public SubtitleTrackSelector get() {
    // The Store provider comes before LanguageSettings, matching the parameter order of
    // createAudioHandler.
    // A null from the provides method is rejected here.
    return Preconditions.checkNotNull(PlayerModule.createAudioHandler(playerProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * The assertions run only when enabled. Otherwise a null provider is stored here and fails with
   * a NullPointerException when get() resolves it.
   */
  private SubtitleTrackSelectorFactory(Provider<Store<StreamInfo>> playerProvider, Provider<LanguageSettings> settingsProvider) {
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Returns a fresh factory each time; two providers are required, both non-null.
   */
  public static Factory<SubtitleTrackSelector> create(Provider<Store<StreamInfo>> playerProvider, Provider<LanguageSettings> settingsProvider) {
    return new SubtitleTrackSelectorFactory(playerProvider, settingsProvider);
  }
}

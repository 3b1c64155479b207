package com.welravel.uma.app.di2;

import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.video.subtitles.SubtitleSetting;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory for a SubtitleSetting, built from the same two inputs that SubtitleTrackSelectorFactory
 * uses. It is declared with the raw Factory type.
 */
public final class VideoEventsSettingsFactory implements Factory {

  private final Provider<Store<StreamInfo>> playerProvider;

  private final Provider<LanguageSettings> settingsProvider;

  @Override
  public SubtitleSetting get() {
    // The Store provider comes first, then LanguageSettings, matching createSubtitlesHandler.
    // A null from the provides method is rejected here.
    return Preconditions.checkNotNull(PlayerModule.createSubtitlesHandler(playerProvider.get(), settingsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private VideoEventsSettingsFactory(Provider<Store<StreamInfo>> playerProvider, Provider<LanguageSettings> settingsProvider) {
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  /**
   * Both providers must be non-null; a new factory is returned on every call.
   */
  public static Factory<SubtitleSetting> create(Provider<Store<StreamInfo>> playerProvider, Provider<LanguageSettings> settingsProvider) {
    return new VideoEventsSettingsFactory(playerProvider, settingsProvider);
  }
}

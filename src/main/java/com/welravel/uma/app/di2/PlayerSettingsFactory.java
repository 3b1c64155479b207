/*
 * Assembles a ListMapper from StreamInfo to Option by pulling two StreamInfo Stores and a string
 * map from providers and passing them to PlayerModule.createSubtitlesManager. Unlike the sibling
 * factories it keeps no module, so create takes only the three providers.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.common.mapping.ListMapper;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.model2.Option;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayerSettingsFactory implements Factory {
  /**
   * This and the next field share one type, so the compiler cannot catch the two providers being
   * swapped in create; the first is passed as createSubtitlesManager's first argument and the
   * second as its second.
   */
  private final Provider<Store<StreamInfo>> corePlayerProvider;

  private final Provider<Store<StreamInfo>> playbackPlayerProvider;

  private final Provider<Map<String, String>> settingsProvider;

  @Override
  public final Object get() {
    // Each call rebuilds the arguments from fresh provider values, and a null mapper throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        PlayerModule.createSubtitlesManager(corePlayerProvider.get(), playbackPlayerProvider.get(), settingsProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private PlayerSettingsFactory(Provider<Store<StreamInfo>> corePlayerProvider, Provider<Store<StreamInfo>> playbackPlayerProvider, Provider<Map<String, String>> settingsProvider) {  
    assert corePlayerProvider != null;
    this.corePlayerProvider = corePlayerProvider;
    assert playbackPlayerProvider != null;
    this.playbackPlayerProvider = playbackPlayerProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
  }

  public static Factory<ListMapper<StreamInfo, Option>> create(Provider<Store<StreamInfo>> corePlayerProvider, Provider<Store<StreamInfo>> playbackPlayerProvider, Provider<Map<String, String>> settingsProvider)  {  
    return new PlayerSettingsFactory(corePlayerProvider, playbackPlayerProvider, settingsProvider);
  }
}

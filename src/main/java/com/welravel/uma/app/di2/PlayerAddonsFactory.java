/*
 * Supplies the PlayerUi to the graph by taking one instance from each of fourteen providers and
 * passing them to the static PlayerModule.createPlayerController. Four of those providers yield
 * Store<StreamInfo>, two yield TrackListSelector and two yield ListMapper<StreamInfo, Option>.
 * Which binding each parameter receives is therefore fixed only by where the provider sits in the
 * constructor, the fields and the call. Each create call builds a new factory, and each get
 * resolves all fourteen providers again and builds a new PlayerUi.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.app.bookmark.repository.BookmarkRepository;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.common.mapping.ListMapper;
import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.settings.model2.Option;
import com.welravel.uma.app.video.audio.SubtitleTrackSelector;
import com.welravel.uma.app.video.subtitles.StreamLookup;
import com.welravel.uma.app.video.subtitles.SubtitleSetting;
import com.welravel.uma.app.video.tracks.TrackListSelector;
import com.sky.playerframework.player.addons.controls.PlayerUi;
import com.sky.playerframework.player.coreplayer.api.player.StreamInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Declared against the raw Factory type while get returns PlayerUi; the typed view comes from
 * create, which returns Factory<PlayerUi>.
 */
public final class PlayerAddonsFactory implements Factory {

  private final PlayerModule module;

  /**
   * First of the four Store<StreamInfo> providers, feeding the first parameter of
   * createPlayerController. The others are playerSourceProvider, progressProvider and
   * bufferProvider, in that order.
   */
  private final Provider<Store<StreamInfo>> playerProvider;

  /**
   * First of two TrackListSelector providers; listSourceProvider is the second. PlaylistFactory
   * and VideoListFactory both produce this type from different module methods, so the graph's
   * bindings, not this class, decide which selector arrives here.
   */
  private final Provider<TrackListSelector> listProvider;

  private final Provider<SubtitleSetting> subtitleSettingProvider;

  private final Provider<StreamLookup> streamLookupProvider;

  /**
   * First ListMapper provider, going to the fifth argument; settingsStateProvider is the second
   * and goes to the ninth.
   */
  private final Provider<ListMapper<StreamInfo, Option>> stateProvider;

  private final Provider<Store<StreamInfo>> playerSourceProvider;

  private final Provider<TrackListSelector> listSourceProvider;

  private final Provider<SubtitleTrackSelector> subtitleTrackSelectorProvider;

  private final Provider<ListMapper<StreamInfo, Option>> settingsStateProvider;

  private final Provider<LanguageSettings> settingsProvider;

  private final Provider<ConfigurationProvider> videoSessionProvider;

  private final Provider<Store<StreamInfo>> progressProvider;

  private final Provider<Store<StreamInfo>> bufferProvider;

  private final Provider<BookmarkRepository> bookmarkProvider;

  /**
   * Providers are called left to right in argument order, so the four Store lookups happen at
   * positions one, six, twelve and thirteen. A provider with side effects sees them in that
   * sequence.
   */
  @Override
  public PlayerUi get() {
    // Position alone decides which same-typed provider fills which parameter of
    // createPlayerController. The order of the fields must therefore match that method's signature
    // exactly, above all for the four Store providers and for the pairs of selectors and mappers.
    // A null from the provides method is rejected here.
    return Preconditions.checkNotNull(PlayerModule.createPlayerController(playerProvider.get(), listProvider.get(), subtitleSettingProvider.get(), streamLookupProvider.get(), stateProvider.get(), playerSourceProvider.get(), listSourceProvider.get(), subtitleTrackSelectorProvider.get(), settingsStateProvider.get(), settingsProvider.get(), videoSessionProvider.get(), progressProvider.get(), bufferProvider.get(), bookmarkProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Private; only create calls it. The asserts reject a null module or provider only when
   * assertions are enabled.
   */
  private PlayerAddonsFactory(PlayerModule module, Provider<Store<StreamInfo>> playerProvider, Provider<TrackListSelector> listProvider, Provider<SubtitleSetting> subtitleSettingProvider, Provider<StreamLookup> streamLookupProvider, Provider<ListMapper<StreamInfo, Option>> stateProvider, Provider<Store<StreamInfo>> playerSourceProvider, Provider<TrackListSelector> listSourceProvider, Provider<SubtitleTrackSelector> subtitleTrackSelectorProvider, Provider<ListMapper<StreamInfo, Option>> settingsStateProvider, Provider<LanguageSettings> settingsProvider, Provider<ConfigurationProvider> videoSessionProvider, Provider<Store<StreamInfo>> progressProvider, Provider<Store<StreamInfo>> bufferProvider, Provider<BookmarkRepository> bookmarkProvider) {
    assert module != null;
    this.module = module;
    assert playerProvider != null;
    this.playerProvider = playerProvider;
    assert listProvider != null;
    this.listProvider = listProvider;
    assert subtitleSettingProvider != null;
    this.subtitleSettingProvider = subtitleSettingProvider;
    assert streamLookupProvider != null;
    this.streamLookupProvider = streamLookupProvider;
    assert stateProvider != null;
    this.stateProvider = stateProvider;
    assert playerSourceProvider != null;
    this.playerSourceProvider = playerSourceProvider;
    assert listSourceProvider != null;
    this.listSourceProvider = listSourceProvider;
    assert subtitleTrackSelectorProvider != null;
    this.subtitleTrackSelectorProvider = subtitleTrackSelectorProvider;
    assert settingsStateProvider != null;
    this.settingsStateProvider = settingsStateProvider;
    assert settingsProvider != null;
    this.settingsProvider = settingsProvider;
    assert videoSessionProvider != null;
    this.videoSessionProvider = videoSessionProvider;
    assert progressProvider != null;
    this.progressProvider = progressProvider;
    assert bufferProvider != null;
    this.bufferProvider = bufferProvider;
    assert bookmarkProvider != null;
    this.bookmarkProvider = bookmarkProvider;
  }

  /**
   * Returns a fresh factory on each call. Its parameter order is the contract with the generated
   * graph, so it must stay aligned with the constructor and with the field order used in get.
   */
  public static Factory<PlayerUi> create(PlayerModule module, Provider<Store<StreamInfo>> playerProvider, Provider<TrackListSelector> listProvider, Provider<SubtitleSetting> subtitleSettingProvider, Provider<StreamLookup> streamLookupProvider, Provider<ListMapper<StreamInfo, Option>> stateProvider, Provider<Store<StreamInfo>> playerSourceProvider, Provider<TrackListSelector> listSourceProvider, Provider<SubtitleTrackSelector> subtitleTrackSelectorProvider, Provider<ListMapper<StreamInfo, Option>> settingsStateProvider, Provider<LanguageSettings> settingsProvider, Provider<ConfigurationProvider> videoSessionProvider, Provider<Store<StreamInfo>> progressProvider, Provider<Store<StreamInfo>> bufferProvider, Provider<BookmarkRepository> bookmarkProvider) {
    return new PlayerAddonsFactory(module, playerProvider, listProvider, subtitleSettingProvider, streamLookupProvider, stateProvider, playerSourceProvider, listSourceProvider, subtitleTrackSelectorProvider, settingsStateProvider, settingsProvider, videoSessionProvider, progressProvider, bufferProvider, bookmarkProvider);
  }
}

/*
 * Supplies a RestartHandler by resolving seven providers on each get and passing their values to
 * the static PlayerModule.createPlaybackController. The inputs cover configuration, the PlayerUi,
 * the SPS library, playback parameter population, crash reporting, analytics and the
 * OttStreamHandler. One get can therefore trigger construction of a PlayerUi and an
 * OttStreamHandler if those bindings are unscoped. The factory keeps only the provider references
 * and builds a new handler per call.
 */
package com.welravel.uma.app.di2;

import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.common.CrashReporter;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.login.PlaybackParamsPopulator;
import com.welravel.uma.app.video.OttStreamHandler;
import com.welravel.uma.app.video.restart.RestartHandler;
import com.sky.playerframework.player.addons.controls.PlayerUi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Declared with the raw Factory type; create exposes it as Factory<RestartHandler>.
 */
public final class VideoDetailsFactory implements Factory {

  private final PlayerModule module;

  private final Provider<ConfigurationStep> configProvider;

  /**
   * Resolved on every get, so a restart handler shares its PlayerUi with other consumers only if
   * the PlayerUi binding is scoped.
   */
  private final Provider<PlayerUi> playerUiProvider;

  private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;

  private final Provider<PlaybackParamsPopulator> playbackParamsPopulatorProvider;

  private final Provider<CrashReporter> crashReporterProvider;

  private final Provider<AdobeAnalyticsManager> analyticsProvider;

  /**
   * Resolved last, matching the final parameter of createPlaybackController. Like the PlayerUi, it
   * is shared with other consumers only through a scoped binding.
   */
  private final Provider<OttStreamHandler> ottStreamHandlerProvider;

  @Override
  public RestartHandler get() {
    // The argument order must match createPlaybackController. Every parameter type here is
    // distinct, so a swap fails at compile time.
    // A null from the provides method is rejected here.
    return Preconditions.checkNotNull(PlayerModule.createPlaybackController(configProvider.get(), playerUiProvider.get(), umaSpsLibraryProvider.get(), playbackParamsPopulatorProvider.get(), crashReporterProvider.get(), analyticsProvider.get(), ottStreamHandlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Private; only create calls it. The asserts catch null arguments only when assertions are
   * enabled.
   */
  private VideoDetailsFactory(PlayerModule module, Provider<ConfigurationStep> configProvider, Provider<PlayerUi> playerUiProvider, Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<PlaybackParamsPopulator> playbackParamsPopulatorProvider, Provider<CrashReporter> crashReporterProvider, Provider<AdobeAnalyticsManager> analyticsProvider, Provider<OttStreamHandler> ottStreamHandlerProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert playerUiProvider != null;
    this.playerUiProvider = playerUiProvider;
    assert umaSpsLibraryProvider != null;
    this.umaSpsLibraryProvider = umaSpsLibraryProvider;
    assert playbackParamsPopulatorProvider != null;
    this.playbackParamsPopulatorProvider = playbackParamsPopulatorProvider;
    assert crashReporterProvider != null;
    this.crashReporterProvider = crashReporterProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert ottStreamHandlerProvider != null;
    this.ottStreamHandlerProvider = ottStreamHandlerProvider;
  }

  /**
   * Returns a new factory on every call, each holding its own references to the providers passed
   * in.
   */
  public static Factory<RestartHandler> create(PlayerModule module, Provider<ConfigurationStep> configProvider, Provider<PlayerUi> playerUiProvider, Provider<UmaSpsLibrary> umaSpsLibraryProvider, Provider<PlaybackParamsPopulator> playbackParamsPopulatorProvider, Provider<CrashReporter> crashReporterProvider, Provider<AdobeAnalyticsManager> analyticsProvider, Provider<OttStreamHandler> ottStreamHandlerProvider) {
    return new VideoDetailsFactory(module, configProvider, playerUiProvider, umaSpsLibraryProvider, playbackParamsPopulatorProvider, crashReporterProvider, analyticsProvider, ottStreamHandlerProvider);
  }
}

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
 * Dagger factory for a RestartHandler, built from configuration, player UI, SPS, parameter, crash
 * and analytics collaborators together with the stream handler.
 */
public final class VideoDetailsFactory implements Factory {

  private final PlayerModule module;

  private final Provider<ConfigurationStep> configProvider;

  private final Provider<PlayerUi> addonProvider;

  private final Provider<UmaSpsLibrary> accountProvider;

  private final Provider<PlaybackParamsPopulator> loginProvider;

  private final Provider<CrashReporter> commonProvider;

  private final Provider<AdobeAnalyticsManager> analyticsProvider;

  private final Provider<OttStreamHandler> videoSessionProvider;

  @Override
  public RestartHandler get() {
    // The argument order must match createPlaybackController. Every parameter type here is
    // distinct, so a swap fails at compile time.
    // A null from the provides method is rejected here.
    return Preconditions.checkNotNull(PlayerModule.createPlaybackController(configProvider.get(), addonProvider.get(), accountProvider.get(), loginProvider.get(), commonProvider.get(), analyticsProvider.get(), videoSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private VideoDetailsFactory(PlayerModule module, Provider<ConfigurationStep> configProvider, Provider<PlayerUi> addonProvider, Provider<UmaSpsLibrary> accountProvider, Provider<PlaybackParamsPopulator> loginProvider, Provider<CrashReporter> commonProvider, Provider<AdobeAnalyticsManager> analyticsProvider, Provider<OttStreamHandler> videoSessionProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert addonProvider != null;
    this.addonProvider = addonProvider;
    assert accountProvider != null;
    this.accountProvider = accountProvider;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
    assert commonProvider != null;
    this.commonProvider = commonProvider;
    assert analyticsProvider != null;
    this.analyticsProvider = analyticsProvider;
    assert videoSessionProvider != null;
    this.videoSessionProvider = videoSessionProvider;
  }

  /**
   * All eight arguments must be non-null; the module is stored but never used in get.
   */
  public static Factory<RestartHandler> create(PlayerModule module, Provider<ConfigurationStep> configProvider, Provider<PlayerUi> addonProvider, Provider<UmaSpsLibrary> accountProvider, Provider<PlaybackParamsPopulator> loginProvider, Provider<CrashReporter> commonProvider, Provider<AdobeAnalyticsManager> analyticsProvider, Provider<OttStreamHandler> videoSessionProvider) {
    return new VideoDetailsFactory(module, configProvider, addonProvider, accountProvider, loginProvider, commonProvider, analyticsProvider, videoSessionProvider);
  }
}

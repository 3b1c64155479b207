/*
 * Dagger members injector for VideoPlaybackFragment. It holds one Provider per dependency, and
 * create passes them to the private constructor in a fixed order. injectMembers casts the target
 * and rejects null. It then hands the ref-watcher provider to the base fragment injector and each
 * remaining provider to a static PlayerUiInjectorFactory helper. Last, it resolves the OTT stream
 * handler into the fragment's injectedComponent. Only that final dependency is resolved with get()
 * here; every other one goes to its helper still as a Provider.
 */
package com.welravel.uma.app.video;

import android.content.Context;

import com.welravel.uma.app.login.UserDetailsManager;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.video.watchnext.WatchNextPlaybackInvoker;
import com.welravel.uma.app.video.watchnext.WatchNextPresenter;
import com.welravel.uma.utils.date.CalendarProvider;
import com.sky.playerframework.player.addons.controls.PlayerUi;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Declared with the raw MembersInjector type and an Object parameter. create still returns it as
 * MembersInjector<VideoPlaybackFragment> through an unchecked conversion.
 */
public final class VideoPlayerMembersInjector implements MembersInjector {
  /**
   * Each provider field is final, set once in the constructor and read only by injectMembers.
   */
  private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;

  /**
   * Passed to injectContext as a Provider, so the Context is not resolved inside this class.
   */
  private final Provider<Context> context;

  private final Provider<com.welravel.uma.app.DeviceInfo> deviceInfo;

  private final Provider<LanguageSettings> languageSettings;

  private final Provider<com.welravel.uma.app.configuration.ConfigurationStep> configurationStep;

  /**
   * Passed to injectSpsLibrary.
   */
  private final Provider<com.welravel.uma.app.sps.UmaSpsLibrary> spsLibrary;

  private final Provider<com.welravel.uma.app.common.crypto.CryptoProvider> cryptoProvider;

  private final Provider<CalendarProvider> calendarProvider;

  /**
   * Goes to the helper named injectBootstrapStep; its name differs from the field's, so match by
   * position when editing.
   */
  private final Provider<com.welravel.bootstrap.uma.steps.drm.Drm> drmProvider;

  private final Provider<com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage> territoryStorageProvider;

  /**
   * The player UI provider goes to injectPlayerUi, the same as the other helper-bound providers.
   */
  private final Provider<PlayerUi> playerUiProvider;

  private final Provider<UserDetailsManager> userDetailsManager;

  private final Provider<com.welravel.uma.analytics.AdobeAnalyticsManager> analyticsManager;

  private final Provider<com.welravel.uma.app.profile.ProfileManager> profileManager;

  private final Provider<com.welravel.uma.app.common.BuildInfo> buildInfo;

  /**
   * Passed to injectRestartHandler.
   */
  private final Provider<com.welravel.uma.app.video.restart.RestartHandler> restartHandlerProvider;

  /**
   * The four watch-next providers are each handed to their own helper in injectMembers.
   */
  private final Provider<WatchNextPresenter> watchNextPresenterProvider;

  private final Provider<com.sky.playerframework.player.addons.watchnext.WatchNextDetailsProvider> watchNextDetailsProvider;

  private final Provider<WatchNextPlaybackInvoker> watchNextPlaybackInvokerProvider;

  private final Provider<VaultStore> vaultStoreProvider;

  private final Provider<com.welravel.uma.tracking.AnalyticsTracker> analyticsTrackerProvider;

  private final Provider<com.sky.playerframework.player.addons.watchnext.WatchNextPromptController> watchNextPromptProvider;

  private final Provider<com.sky.playerframework.player.addons.watchnext.WatchNextConfig> watchNextConfigProvider;

  /**
   * Passed to injectPinLockout.
   */
  private final Provider<com.welravel.uma.app.pinlock.PinLockout> pinLockoutProvider;

  private final Provider<com.welravel.uma.concurrent.SchedulerFactory> schedulerFactoryProvider;

  /**
   * The only provider resolved inside injectMembers; its value, not the Provider, is stored on the
   * fragment.
   */
  private final Provider<OttStreamHandler> ottStreamHandlerProvider;

  @Override
  public final void injectMembers(Object object) {
    // The cast comes before the null check. A non-fragment argument throws ClassCastException,
    // while null passes the cast and reaches the explicit check.
    VideoPlaybackFragment instance = (VideoPlaybackFragment) object;
    if (instance == null) {
      // Rejecting null here stops every helper below from receiving a null fragment.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The ref watcher is set through the base injectable-fragment injector before the
    // player-specific fields are set.
    com.welravel.uma.app.InjectableFragmentMembersInjector.injectField(instance, this.refWatcherProvider);
    // The calls below run in a fixed order and each passes one field's Provider unchanged to the
    // helper that sets the matching fragment member.
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectContext(instance, this.context);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectDeviceInfo(instance, this.deviceInfo);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectLanguageSettings(instance, this.languageSettings);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectConfigurationStep(instance, this.configurationStep);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectSpsLibrary(instance, this.spsLibrary);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectCryptoProvider(instance, this.cryptoProvider);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectCalendarProvider(instance, this.calendarProvider);
    // The DRM provider is passed to injectBootstrapStep, the one helper whose name does not match
    // the field it receives.
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectBootstrapStep(instance, this.drmProvider);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectTerritoryStorage(instance, this.territoryStorageProvider);
    // The player UI is injected after the bootstrap and territory providers, keeping the same
    // order as the constructor parameters.
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectPlayerUi(instance, this.playerUiProvider);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectUserDetailsManager(instance, this.userDetailsManager);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectAnalyticsManager(instance, this.analyticsManager);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectProfileManager(instance, this.profileManager);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectBuildInfo(instance, this.buildInfo);
    // The restart handler provider set here supplies the fragment's restart behaviour.
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectRestartHandler(instance, this.restartHandlerProvider);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectWatchNextPresenter(instance, this.watchNextPresenterProvider);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectWatchNextDetails(instance, this.watchNextDetailsProvider);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectWatchNextPlaybackInvoker(instance, this.watchNextPlaybackInvokerProvider);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectVaultStore(instance, this.vaultStoreProvider);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectAnalyticsTracker(instance, this.analyticsTrackerProvider);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectWatchNextPrompt(instance, this.watchNextPromptProvider);
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectWatchNextConfig(instance, this.watchNextConfigProvider);
    // The PIN lockout provider is passed unchanged, like the other helper-bound providers.
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectPinLockout(instance, this.pinLockoutProvider);
    // The scheduler factory is the last provider handed over before the direct assignment below.
    com.welravel.uma.app.video.playerui.PlayerUiInjectorFactory.injectSchedulerFactory(instance, this.schedulerFactoryProvider);
    // get() runs on every injection. Whether each call returns a new or a shared handler depends
    // on how the provider is bound.
    instance.injectedComponent = this.ottStreamHandlerProvider.get();
  }

  /**
   * Private, so create is the only way to build this injector. The parameter order matches the
   * order of the field declarations.
   */
  private VideoPlayerMembersInjector(
      Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
      Provider<Context> context,
      Provider<com.welravel.uma.app.DeviceInfo> deviceInfo,
      Provider<LanguageSettings> languageSettings,
      Provider<com.welravel.uma.app.configuration.ConfigurationStep> configurationStep,
      Provider<com.welravel.uma.app.sps.UmaSpsLibrary> spsLibrary,
      Provider<com.welravel.uma.app.common.crypto.CryptoProvider> cryptoProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<com.welravel.bootstrap.uma.steps.drm.Drm> drmProvider,
      Provider<com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage> territoryStorageProvider,
      Provider<PlayerUi> playerUiProvider,
      Provider<UserDetailsManager> userDetailsManager,
      Provider<com.welravel.uma.analytics.AdobeAnalyticsManager> analyticsManager,
      Provider<com.welravel.uma.app.profile.ProfileManager> profileManager,
      Provider<com.welravel.uma.app.common.BuildInfo> buildInfo,
      Provider<com.welravel.uma.app.video.restart.RestartHandler> restartHandlerProvider,
      Provider<WatchNextPresenter> watchNextPresenterProvider,
      Provider<com.sky.playerframework.player.addons.watchnext.WatchNextDetailsProvider> watchNextDetailsProvider,
      Provider<WatchNextPlaybackInvoker> watchNextPlaybackInvokerProvider,
      Provider<VaultStore> vaultStoreProvider,
      Provider<com.welravel.uma.tracking.AnalyticsTracker> analyticsTrackerProvider,
      Provider<com.sky.playerframework.player.addons.watchnext.WatchNextPromptController> watchNextPromptProvider,
      Provider<com.sky.playerframework.player.addons.watchnext.WatchNextConfig> watchNextConfigProvider,
      Provider<com.welravel.uma.app.pinlock.PinLockout> pinLockoutProvider,
      Provider<com.welravel.uma.concurrent.SchedulerFactory> schedulerFactoryProvider,
      Provider<OttStreamHandler> ottStreamHandlerProvider) {
    // Each assert runs only when assertions are enabled; otherwise a null provider is stored as
    // is.
    assert refWatcherProvider != null;
    this.refWatcherProvider = refWatcherProvider;
    assert context != null;
    this.context = context;
    assert deviceInfo != null;
    this.deviceInfo = deviceInfo;
    assert languageSettings != null;
    this.languageSettings = languageSettings;
    assert configurationStep != null;
    this.configurationStep = configurationStep;
    assert spsLibrary != null;
    this.spsLibrary = spsLibrary;
    assert cryptoProvider != null;
    this.cryptoProvider = cryptoProvider;
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;
    assert drmProvider != null;
    this.drmProvider = drmProvider;
    assert territoryStorageProvider != null;
    this.territoryStorageProvider = territoryStorageProvider;
    assert playerUiProvider != null;
    this.playerUiProvider = playerUiProvider;
    assert userDetailsManager != null;
    this.userDetailsManager = userDetailsManager;
    assert analyticsManager != null;
    this.analyticsManager = analyticsManager;
    assert profileManager != null;
    this.profileManager = profileManager;
    assert buildInfo != null;
    this.buildInfo = buildInfo;
    assert restartHandlerProvider != null;
    this.restartHandlerProvider = restartHandlerProvider;
    assert watchNextPresenterProvider != null;
    this.watchNextPresenterProvider = watchNextPresenterProvider;
    assert watchNextDetailsProvider != null;
    this.watchNextDetailsProvider = watchNextDetailsProvider;
    assert watchNextPlaybackInvokerProvider != null;
    this.watchNextPlaybackInvokerProvider = watchNextPlaybackInvokerProvider;
    assert vaultStoreProvider != null;
    this.vaultStoreProvider = vaultStoreProvider;
    assert analyticsTrackerProvider != null;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    assert watchNextPromptProvider != null;
    this.watchNextPromptProvider = watchNextPromptProvider;
    assert watchNextConfigProvider != null;
    this.watchNextConfigProvider = watchNextConfigProvider;
    assert pinLockoutProvider != null;
    this.pinLockoutProvider = pinLockoutProvider;
    assert schedulerFactoryProvider != null;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
    // The last check covers the provider that injectMembers resolves with get().
    assert ottStreamHandlerProvider != null;
    this.ottStreamHandlerProvider = ottStreamHandlerProvider;
  }

  /**
   * Static factory that forwards every provider unchanged. Each parameter has its own Provider
   * type argument, so passing two arguments in swapped positions fails to compile.
   */
  public static MembersInjector<VideoPlaybackFragment> create(
      Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
      Provider<Context> context,
      Provider<com.welravel.uma.app.DeviceInfo> deviceInfo,
      Provider<LanguageSettings> languageSettings,
      Provider<com.welravel.uma.app.configuration.ConfigurationStep> configurationStep,
      Provider<com.welravel.uma.app.sps.UmaSpsLibrary> spsLibrary,
      Provider<com.welravel.uma.app.common.crypto.CryptoProvider> cryptoProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<com.welravel.bootstrap.uma.steps.drm.Drm> drmProvider,
      Provider<com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage> territoryStorageProvider,
      Provider<PlayerUi> playerUiProvider,
      Provider<UserDetailsManager> userDetailsManager,
      Provider<com.welravel.uma.analytics.AdobeAnalyticsManager> analyticsManager,
      Provider<com.welravel.uma.app.profile.ProfileManager> profileManager,
      Provider<com.welravel.uma.app.common.BuildInfo> buildInfo,
      Provider<com.welravel.uma.app.video.restart.RestartHandler> restartHandlerProvider,
      Provider<WatchNextPresenter> watchNextPresenterProvider,
      Provider<com.sky.playerframework.player.addons.watchnext.WatchNextDetailsProvider> watchNextDetailsProvider,
      Provider<WatchNextPlaybackInvoker> watchNextPlaybackInvokerProvider,
      Provider<VaultStore> vaultStoreProvider,
      Provider<com.welravel.uma.tracking.AnalyticsTracker> analyticsTrackerProvider,
      Provider<com.sky.playerframework.player.addons.watchnext.WatchNextPromptController> watchNextPromptProvider,
      Provider<com.sky.playerframework.player.addons.watchnext.WatchNextConfig> watchNextConfigProvider,
      Provider<com.welravel.uma.app.pinlock.PinLockout> pinLockoutProvider,
      Provider<com.welravel.uma.concurrent.SchedulerFactory> schedulerFactoryProvider,
      Provider<OttStreamHandler> ottStreamHandlerProvider) {
    // Arguments are passed in declaration order.
    return new VideoPlayerMembersInjector(refWatcherProvider, context, deviceInfo, languageSettings, configurationStep, spsLibrary, cryptoProvider, calendarProvider, drmProvider, territoryStorageProvider, playerUiProvider, userDetailsManager, analyticsManager, profileManager, buildInfo, restartHandlerProvider, watchNextPresenterProvider, watchNextDetailsProvider, watchNextPlaybackInvokerProvider, vaultStoreProvider, analyticsTrackerProvider, watchNextPromptProvider, watchNextConfigProvider, pinLockoutProvider, schedulerFactoryProvider, ottStreamHandlerProvider);
  }
}

/*
 * Stores twenty-five providers. On injectMembers it first passes the RefWatcher provider to
 * InjectableFragmentMembersInjector, then sets each VideoPlayerFragment field through its own
 * public static method. Each static method takes the provider rather than a value, so it can
 * inject one field on its own, and it calls the provider once per call. Every field gets its value
 * at once except loginState, which receives a DoubleCheck Lazy that asks the UserDetailsManager
 * provider only on first use. Several fields hold a type their name does not suggest, such as
 * deviceType holding DeviceInfo and deviceInfo holding BuildInfo, so the static method names are
 * the way to match a provider to its field.
 */
package com.welravel.uma.app.video.playerui;

import android.content.Context;

import com.welravel.bootstrap.uma.steps.drm.Drm;
import com.welravel.bootstrap.uma.steps.territory.model.TerritoryStorage;
import com.welravel.uma.analytics.AdobeAnalyticsManager;
import com.welravel.uma.app.DeviceInfo;
import com.welravel.uma.app.InjectableFragmentMembersInjector;
import com.welravel.uma.app.common.BuildInfo;
import com.welravel.uma.app.common.crypto.CryptoProvider;
import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.login.UserDetailsManager;
import com.welravel.uma.app.login.VaultStore;
import com.welravel.uma.app.pinlock.PinLockout;
import com.welravel.uma.app.profile.ProfileManager;
import com.welravel.uma.app.settings.languages.LanguageSettings;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.video.restart.RestartHandler;
import com.welravel.uma.app.video.watchnext.WatchNextPlaybackInvoker;
import com.welravel.uma.app.video.watchnext.WatchNextPresenter;
import com.welravel.uma.concurrent.SchedulerFactory;
import com.welravel.uma.tracking.AnalyticsTracker;
import com.welravel.uma.utils.date.CalendarProvider;
import com.sky.playerframework.player.addons.controls.PlayerUi;
import com.sky.playerframework.player.addons.watchnext.WatchNextConfig;
import com.sky.playerframework.player.addons.watchnext.WatchNextDetailsProvider;
import com.sky.playerframework.player.addons.watchnext.WatchNextPromptController;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Fills the injected fields of a VideoPlayerFragment, in the shape of Dagger's generated members
 * injectors. The static inject methods are shared with VideoPlayerMembersInjector, which injects
 * the same fields of a VideoPlaybackFragment.
 */
public final class PlayerUiInjectorFactory implements MembersInjector<VideoPlayerFragment> {
  /**
   * Passed whole to InjectableFragmentMembersInjector rather than through a static method of this
   * class.
   */
  private final Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider;
  /**
   * Each remaining provider feeds one fragment field through its matching static inject method.
   */
  private final Provider<Context> contextProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<LanguageSettings> languageSettingsProvider;
  private final Provider<ConfigurationStep> configurationStepProvider;
  private final Provider<UmaSpsLibrary> spsLibraryProvider;
  private final Provider<CryptoProvider> cryptoProviderProvider;
  private final Provider<CalendarProvider> calendarProviderProvider;
  private final Provider<Drm> drmProvider;
  private final Provider<TerritoryStorage> territoryStorageProvider;
  private final Provider<PlayerUi> playerUiProvider;
  private final Provider<UserDetailsManager> userDetailsManagerProvider;
  private final Provider<AdobeAnalyticsManager> analyticsManagerProvider;
  private final Provider<ProfileManager> profileManagerProvider;
  private final Provider<BuildInfo> buildInfoProvider;
  private final Provider<RestartHandler> restartHandlerProvider;
  private final Provider<WatchNextPresenter> watchNextPresenterProvider;
  private final Provider<WatchNextDetailsProvider> watchNextDetailsProvider;
  private final Provider<WatchNextPlaybackInvoker> watchNextPlaybackInvokerProvider;
  private final Provider<VaultStore> vaultStoreProvider;
  private final Provider<AnalyticsTracker> analyticsTrackerProvider;
  private final Provider<WatchNextPromptController> watchNextPromptProvider;
  private final Provider<WatchNextConfig> watchNextConfigProvider;
  private final Provider<PinLockout> pinLockoutProvider;
  private final Provider<SchedulerFactory> schedulerFactoryProvider;

  /**
   * Private and unchecked: providers are stored as given, and a null one fails only when its
   * inject method calls it.
   */
  private PlayerUiInjectorFactory(
      Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
      Provider<Context> contextProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<LanguageSettings> languageSettingsProvider,
      Provider<ConfigurationStep> configurationStepProvider,
      Provider<UmaSpsLibrary> spsLibraryProvider,
      Provider<CryptoProvider> cryptoProviderProvider,
      Provider<CalendarProvider> calendarProviderProvider,
      Provider<Drm> drmProvider,
      Provider<TerritoryStorage> territoryStorageProvider,
      Provider<PlayerUi> playerUiProvider,
      Provider<UserDetailsManager> userDetailsManagerProvider,
      Provider<AdobeAnalyticsManager> analyticsManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<RestartHandler> restartHandlerProvider,
      Provider<WatchNextPresenter> watchNextPresenterProvider,
      Provider<WatchNextDetailsProvider> watchNextDetailsProvider,
      Provider<WatchNextPlaybackInvoker> watchNextPlaybackInvokerProvider,
      Provider<VaultStore> vaultStoreProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<WatchNextPromptController> watchNextPromptProvider,
      Provider<WatchNextConfig> watchNextConfigProvider,
      Provider<PinLockout> pinLockoutProvider,
      Provider<SchedulerFactory> schedulerFactoryProvider) {
    this.refWatcherProvider = refWatcherProvider;
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.languageSettingsProvider = languageSettingsProvider;
    this.configurationStepProvider = configurationStepProvider;
    this.spsLibraryProvider = spsLibraryProvider;
    this.cryptoProviderProvider = cryptoProviderProvider;
    this.calendarProviderProvider = calendarProviderProvider;
    this.drmProvider = drmProvider;
    this.territoryStorageProvider = territoryStorageProvider;
    this.playerUiProvider = playerUiProvider;
    this.userDetailsManagerProvider = userDetailsManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.profileManagerProvider = profileManagerProvider;
    this.buildInfoProvider = buildInfoProvider;
    this.restartHandlerProvider = restartHandlerProvider;
    this.watchNextPresenterProvider = watchNextPresenterProvider;
    this.watchNextDetailsProvider = watchNextDetailsProvider;
    this.watchNextPlaybackInvokerProvider = watchNextPlaybackInvokerProvider;
    this.vaultStoreProvider = vaultStoreProvider;
    this.analyticsTrackerProvider = analyticsTrackerProvider;
    this.watchNextPromptProvider = watchNextPromptProvider;
    this.watchNextConfigProvider = watchNextConfigProvider;
    this.pinLockoutProvider = pinLockoutProvider;
    this.schedulerFactoryProvider = schedulerFactoryProvider;
  }

  /**
   * The only way to build this injector. Every parameter has a different Provider type, so passing
   * two in the wrong order does not compile.
   */
  public static MembersInjector<VideoPlayerFragment> create(
      Provider<com.squareup.leakcanary.RefWatcher> refWatcherProvider,
      Provider<Context> contextProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<LanguageSettings> languageSettingsProvider,
      Provider<ConfigurationStep> configurationStepProvider,
      Provider<UmaSpsLibrary> spsLibraryProvider,
      Provider<CryptoProvider> cryptoProviderProvider,
      Provider<CalendarProvider> calendarProviderProvider,
      Provider<Drm> drmProvider,
      Provider<TerritoryStorage> territoryStorageProvider,
      Provider<PlayerUi> playerUiProvider,
      Provider<UserDetailsManager> userDetailsManagerProvider,
      Provider<AdobeAnalyticsManager> analyticsManagerProvider,
      Provider<ProfileManager> profileManagerProvider,
      Provider<BuildInfo> buildInfoProvider,
      Provider<RestartHandler> restartHandlerProvider,
      Provider<WatchNextPresenter> watchNextPresenterProvider,
      Provider<WatchNextDetailsProvider> watchNextDetailsProvider,
      Provider<WatchNextPlaybackInvoker> watchNextPlaybackInvokerProvider,
      Provider<VaultStore> vaultStoreProvider,
      Provider<AnalyticsTracker> analyticsTrackerProvider,
      Provider<WatchNextPromptController> watchNextPromptProvider,
      Provider<WatchNextConfig> watchNextConfigProvider,
      Provider<PinLockout> pinLockoutProvider,
      Provider<SchedulerFactory> schedulerFactoryProvider) {
    return new PlayerUiInjectorFactory(refWatcherProvider, contextProvider, deviceInfoProvider, languageSettingsProvider, configurationStepProvider, spsLibraryProvider, cryptoProviderProvider, calendarProviderProvider, drmProvider, territoryStorageProvider, playerUiProvider, userDetailsManagerProvider, analyticsManagerProvider, profileManagerProvider, buildInfoProvider, restartHandlerProvider, watchNextPresenterProvider, watchNextDetailsProvider, watchNextPlaybackInvokerProvider, vaultStoreProvider, analyticsTrackerProvider, watchNextPromptProvider, watchNextConfigProvider, pinLockoutProvider, schedulerFactoryProvider);
  }

  @Override
  public void injectMembers(VideoPlayerFragment instance) {
    // A null fragment is rejected before any field is touched, so a partial injection never
    // happens.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The shared fragment field is set first, then the fields of VideoPlayerFragment follow in
    // constructor order. No injected value is read during this, so the order matters only for the
    // providers' own side effects.
    InjectableFragmentMembersInjector.injectField(instance, refWatcherProvider);
    injectContext(instance, contextProvider);
    injectDeviceInfo(instance, deviceInfoProvider);
    injectLanguageSettings(instance, languageSettingsProvider);
    injectConfigurationStep(instance, configurationStepProvider);
    injectSpsLibrary(instance, spsLibraryProvider);
    injectCryptoProvider(instance, cryptoProviderProvider);
    injectCalendarProvider(instance, calendarProviderProvider);
    // The method is named after the field bootstrapStep, not after the Drm type it takes.
    injectBootstrapStep(instance, drmProvider);
    injectTerritoryStorage(instance, territoryStorageProvider);
    injectPlayerUi(instance, playerUiProvider);
    injectUserDetailsManager(instance, userDetailsManagerProvider);
    injectAnalyticsManager(instance, analyticsManagerProvider);
    injectProfileManager(instance, profileManagerProvider);
    injectBuildInfo(instance, buildInfoProvider);
    injectRestartHandler(instance, restartHandlerProvider);
    injectWatchNextPresenter(instance, watchNextPresenterProvider);
    injectWatchNextDetails(instance, watchNextDetailsProvider);
    injectWatchNextPlaybackInvoker(instance, watchNextPlaybackInvokerProvider);
    injectVaultStore(instance, vaultStoreProvider);
    injectAnalyticsTracker(instance, analyticsTrackerProvider);
    injectWatchNextPrompt(instance, watchNextPromptProvider);
    injectWatchNextConfig(instance, watchNextConfigProvider);
    injectPinLockout(instance, pinLockoutProvider);
    injectSchedulerFactory(instance, schedulerFactoryProvider);
  }

  /**
   * Public and static so that other code can set just this field. get() runs on every call, so
   * repeated injection may store a new Context, depending on the provider's scope.
   */
  public static void injectContext(VideoPlayerFragment instance, Provider<Context> contextProvider) {
    instance.context = contextProvider.get();
  }

  /**
   * The DeviceInfo value goes into the field deviceType, while deviceInfo receives BuildInfo in
   * injectBuildInfo.
   */
  public static void injectDeviceInfo(VideoPlayerFragment instance, Provider<DeviceInfo> deviceInfoProvider) {
    instance.deviceType = deviceInfoProvider.get();
  }

  /**
   * The LanguageSettings value is stored in audioSubtitlesStore.
   */
  public static void injectLanguageSettings(VideoPlayerFragment instance, Provider<LanguageSettings> languageSettingsProvider) {
    instance.audioSubtitlesStore = languageSettingsProvider.get();
  }

  /**
   * The ConfigurationStep value is stored in configManager.
   */
  public static void injectConfigurationStep(VideoPlayerFragment instance, Provider<ConfigurationStep> configurationStepProvider) {
    instance.configManager = configurationStepProvider.get();
  }

  /**
   * The UmaSpsLibrary value goes into sessionManager.
   */
  public static void injectSpsLibrary(VideoPlayerFragment instance, Provider<UmaSpsLibrary> spsLibraryProvider) {
    instance.sessionManager = spsLibraryProvider.get();
  }

  /**
   * The CryptoProvider value is stored in a field of the same name.
   */
  public static void injectCryptoProvider(VideoPlayerFragment instance, Provider<CryptoProvider> cryptoProviderProvider) {
    instance.cryptoProvider = cryptoProviderProvider.get();
  }

  /**
   * The CalendarProvider value is stored in the field userMessageHelper.
   */
  public static void injectCalendarProvider(VideoPlayerFragment instance, Provider<CalendarProvider> calendarProviderProvider) {
    instance.userMessageHelper = calendarProviderProvider.get();
  }

  /**
   * The Drm value is stored in bootstrapStep.
   */
  public static void injectBootstrapStep(VideoPlayerFragment instance, Provider<Drm> drmProvider) {
    instance.bootstrapStep = drmProvider.get();
  }

  /**
   * The TerritoryStorage value goes into bootstrapAdvert.
   */
  public static void injectTerritoryStorage(VideoPlayerFragment instance, Provider<TerritoryStorage> territoryStorageProvider) {
    instance.bootstrapAdvert = territoryStorageProvider.get();
  }

  /**
   * The PlayerUi value goes into player. Whether each injection gets a fresh instance depends on
   * the provider's scope.
   */
  public static void injectPlayerUi(VideoPlayerFragment instance, Provider<PlayerUi> playerUiProvider) {
    instance.player = playerUiProvider.get();
  }

  /**
   * Unlike the other methods, this one stores a Lazy made by DoubleCheck.lazy. The provider is not
   * called now but on the first get() of loginState, and that value is cached for every later
   * call.
   */
  public static void injectUserDetailsManager(VideoPlayerFragment instance, Provider<UserDetailsManager> userDetailsManagerProvider) {
    instance.loginState = DoubleCheck.lazy(userDetailsManagerProvider);
  }

  /**
   * The AdobeAnalyticsManager value goes into videoConfig.
   */
  public static void injectAnalyticsManager(VideoPlayerFragment instance, Provider<AdobeAnalyticsManager> analyticsManagerProvider) {
    instance.videoConfig = analyticsManagerProvider.get();
  }

  /**
   * The ProfileManager value is stored in profileManager.
   */
  public static void injectProfileManager(VideoPlayerFragment instance, Provider<ProfileManager> profileManagerProvider) {
    instance.profileManager = profileManagerProvider.get();
  }

  /**
   * BuildInfo goes into deviceInfo; the DeviceInfo type went to deviceType in injectDeviceInfo.
   */
  public static void injectBuildInfo(VideoPlayerFragment instance, Provider<BuildInfo> buildInfoProvider) {
    instance.deviceInfo = buildInfoProvider.get();
  }

  /**
   * The RestartHandler value goes into restartEventHandler.
   */
  public static void injectRestartHandler(VideoPlayerFragment instance, Provider<RestartHandler> restartHandlerProvider) {
    instance.restartEventHandler = restartHandlerProvider.get();
  }

  /**
   * The WatchNextPresenter value is stored under a field of the same name.
   */
  public static void injectWatchNextPresenter(VideoPlayerFragment instance, Provider<WatchNextPresenter> watchNextPresenterProvider) {
    instance.watchNextPresenter = watchNextPresenterProvider.get();
  }

  /**
   * The WatchNextDetailsProvider value goes into playerAdvertHandler.
   */
  public static void injectWatchNextDetails(VideoPlayerFragment instance, Provider<WatchNextDetailsProvider> watchNextDetailsProvider) {
    instance.playerAdvertHandler = watchNextDetailsProvider.get();
  }

  /**
   * The WatchNextPlaybackInvoker value is stored under a field of the same name.
   */
  public static void injectWatchNextPlaybackInvoker(VideoPlayerFragment instance, Provider<WatchNextPlaybackInvoker> watchNextPlaybackInvokerProvider) {
    instance.watchNextPlaybackInvoker = watchNextPlaybackInvokerProvider.get();
  }

  /**
   * The VaultStore value goes into loginHelper.
   */
  public static void injectVaultStore(VideoPlayerFragment instance, Provider<VaultStore> vaultStoreProvider) {
    instance.loginHelper = vaultStoreProvider.get();
  }

  /**
   * The AnalyticsTracker value is stored in analyticsTracker; the TV guide injector puts the same
   * type into a field named logger.
   */
  public static void injectAnalyticsTracker(VideoPlayerFragment instance, Provider<AnalyticsTracker> analyticsTrackerProvider) {
    instance.analyticsTracker = analyticsTrackerProvider.get();
  }

  /**
   * The WatchNextPromptController value goes into watchNextBinder.
   */
  public static void injectWatchNextPrompt(VideoPlayerFragment instance, Provider<WatchNextPromptController> watchNextPromptProvider) {
    instance.watchNextBinder = watchNextPromptProvider.get();
  }

  /**
   * The WatchNextConfig value is stored under a field of the same name.
   */
  public static void injectWatchNextConfig(VideoPlayerFragment instance, Provider<WatchNextConfig> watchNextConfigProvider) {
    instance.watchNextConfig = watchNextConfigProvider.get();
  }

  /**
   * The PinLockout value goes into clientLogger.
   */
  public static void injectPinLockout(VideoPlayerFragment instance, Provider<PinLockout> pinLockoutProvider) {
    instance.clientLogger = pinLockoutProvider.get();
  }

  /**
   * The SchedulerFactory value goes into schedulers, the last field that injectMembers sets.
   */
  public static void injectSchedulerFactory(VideoPlayerFragment instance, Provider<SchedulerFactory> schedulerFactoryProvider) {
    instance.schedulers = schedulerFactoryProvider.get();
  }
}

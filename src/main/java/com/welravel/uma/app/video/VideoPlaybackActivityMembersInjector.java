package com.welravel.uma.app.video;

import com.welravel.uma.app.BaseActivityMembersInjector;
import com.welravel.uma.app.LocaleChangeState;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.buttons.ButtonFactory;
import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.parentalcontrol.PinEntryPresenter;
import com.welravel.uma.app.pinprompt.PinPrompt;
import com.welravel.uma.app.parentalcontrol.view.PinValidator;
import com.welravel.uma.app.settings.network.MobileDataPreference;
import com.welravel.uma.utils.RestartHelper;
import com.welravel.uma.utils.date.CalendarProvider;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injectable fields of a VideoPlaybackActivity from the providers given to create(). It
 * holds no state beyond those providers, so one instance can inject any number of activities.
 */
public final class VideoPlaybackActivityMembersInjector
    implements MembersInjector<VideoPlaybackActivity> {
  private final Provider<RestartHelper> utilsProvider;

  private final Provider<LocaleChangeState> appProvider;

  private final Provider<PinValidator> firstEntryProvider;

  private final Provider<PinValidator> secondEntryProvider;

  private final Provider<PinValidator> thirdEntryProvider;

  private final Provider<AppFeatures> appFeaturesProvider;

  private final Provider<CalendarProvider> calendarProvider;

  private final Provider<ButtonFactory> buttonsProvider;

  private final Provider<PinEntryPresenter> pinEntryPresenterProvider;

  private final Provider<ConfigurationProvider> commonProvider;

  private final Provider<LocaleUpdater> localeUpdaterProvider;

  private final Provider<MobileDataPreference> networkSettingsProvider;

  private final Provider<PinPrompt> pinPromptProvider;

  private final Provider<Boolean> booleanProvider;

  private final Provider<PlaybackProgressListener> playerProvider;

  @Override
  public void injectMembers(VideoPlaybackActivity instance) {
    // Dagger's contract rejects a null target up front instead of failing partway through, with
    // some fields already set.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are injected first, through the shared helper, so the base members are set
    // before this class's own fields.
    BaseActivityMembersInjector.injectUtils(instance, utilsProvider);
    BaseActivityMembersInjector.injectLocaleState(instance, appProvider);
    // The three PinValidator providers share one type, so only their position here and in create()
    // decides which field each one fills; swapping two compiles silently.
    instance.downloadOttPinProvider = firstEntryProvider.get();
    instance.gatewayPinProvider = secondEntryProvider.get();
    instance.linearOttPinProvider = thirdEntryProvider.get();
    // Each provider is asked once per injection, so every call to injectMembers may hand out a new
    // object unless the binding is scoped.
    instance.appFeatures = appFeaturesProvider.get();
    instance.deviceInfo = calendarProvider.get();
    instance.buttonHandler = buttonsProvider.get();
    instance.playbackController = pinEntryPresenterProvider.get();
    instance.sessionHolder = commonProvider.get();
    instance.navigator = localeUpdaterProvider.get();
    instance.networkPreferences = networkSettingsProvider.get();
    instance.pinPrompt = pinPromptProvider.get();
    // The value comes from a Provider<Boolean>, so a null from the binding reaches the field as
    // is; if the field is a primitive, unboxing it throws here.
    instance.deviceIsPhone = booleanProvider.get();
    instance.videoDependencies = playerProvider.get();
  }

  /**
   * Private, so every instance is built through create(), which passes the arguments in this same
   * order.
   */
  private VideoPlaybackActivityMembersInjector(Provider<RestartHelper> utilsProvider,
      Provider<LocaleChangeState> appProvider, Provider<PinValidator> firstEntryProvider,
      Provider<PinValidator> secondEntryProvider, Provider<PinValidator> thirdEntryProvider,
      Provider<AppFeatures> appFeaturesProvider, Provider<CalendarProvider> calendarProvider,
      Provider<ButtonFactory> buttonsProvider, Provider<PinEntryPresenter> pinEntryPresenterProvider,
      Provider<ConfigurationProvider> commonProvider, Provider<LocaleUpdater> localeUpdaterProvider,
      Provider<MobileDataPreference> networkSettingsProvider, Provider<PinPrompt> pinPromptProvider,
      Provider<Boolean> booleanProvider, Provider<PlaybackProgressListener> playerProvider) {  
    // These checks run only when assertions are enabled; otherwise a null provider is stored and
    // fails only at get() during injection.
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert appProvider != null;
    this.appProvider = appProvider;
    assert firstEntryProvider != null;
    this.firstEntryProvider = firstEntryProvider;
    assert secondEntryProvider != null;
    this.secondEntryProvider = secondEntryProvider;
    assert thirdEntryProvider != null;
    this.thirdEntryProvider = thirdEntryProvider;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
    assert calendarProvider != null;
    this.calendarProvider = calendarProvider;
    assert buttonsProvider != null;
    this.buttonsProvider = buttonsProvider;
    assert pinEntryPresenterProvider != null;
    this.pinEntryPresenterProvider = pinEntryPresenterProvider;
    assert commonProvider != null;
    this.commonProvider = commonProvider;
    assert localeUpdaterProvider != null;
    this.localeUpdaterProvider = localeUpdaterProvider;
    assert networkSettingsProvider != null;
    this.networkSettingsProvider = networkSettingsProvider;
    assert pinPromptProvider != null;
    this.pinPromptProvider = pinPromptProvider;
    assert booleanProvider != null;
    this.booleanProvider = booleanProvider;
    assert playerProvider != null;
    this.playerProvider = playerProvider;
  }

  /**
   * Arguments are positional and several share a type, so callers must keep this exact order; the
   * compiler cannot catch a mix-up among the PinValidator providers.
   */
  public static MembersInjector<VideoPlaybackActivity> create(Provider<RestartHelper> utilsProvider,
      Provider<LocaleChangeState> appProvider,
      Provider<PinValidator> firstEntryProvider,
      Provider<PinValidator> secondEntryProvider,
      Provider<PinValidator> thirdEntryProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<ButtonFactory> buttonsProvider,
      Provider<PinEntryPresenter> pinEntryPresenterProvider,
      Provider<ConfigurationProvider> commonProvider,
      Provider<LocaleUpdater> localeUpdaterProvider,
      Provider<MobileDataPreference> networkSettingsProvider,
      Provider<PinPrompt> pinPromptProvider,
      Provider<Boolean> booleanProvider,
      Provider<PlaybackProgressListener> playerProvider) {    return new VideoPlaybackActivityMembersInjector(
        utilsProvider, 
        appProvider, 
        firstEntryProvider, 
        secondEntryProvider, 
        thirdEntryProvider, 
        appFeaturesProvider, 
        calendarProvider, 
        buttonsProvider, 
        pinEntryPresenterProvider, 
        commonProvider, 
        localeUpdaterProvider, 
        networkSettingsProvider, 
        pinPromptProvider, 
        booleanProvider, 
        playerProvider);
  }
}

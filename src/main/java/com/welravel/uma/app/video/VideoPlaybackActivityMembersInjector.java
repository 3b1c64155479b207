/*
 * Fills the dependency fields of a VideoPlaybackActivity from a fixed set of javax.inject
 * providers, acting as a Dagger MembersInjector. The static create method takes fifteen providers
 * and passes them, in the same order, to the private constructor, which keeps each one in a final
 * field. injectMembers first rejects a null activity. It then hands the restart-helper and
 * locale-state providers to BaseActivityMembersInjector and assigns the remaining thirteen values
 * by calling get on each provider. The injector holds no state beyond its providers, so one
 * instance can serve many activities.
 */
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

public final class VideoPlaybackActivityMembersInjector
    implements MembersInjector<VideoPlaybackActivity> {
  private final Provider<RestartHelper> restartHelperProvider;

  private final Provider<LocaleChangeState> localeChangeStateProvider;

  /**
   * The three PinValidator providers share a type and are told apart only by their position in
   * create and the constructor, so reordering those arguments would silently swap which validator
   * lands in which activity field.
   */
  private final Provider<PinValidator> firstEntryProvider;

  private final Provider<PinValidator> secondEntryProvider;

  private final Provider<PinValidator> thirdEntryProvider;

  private final Provider<AppFeatures> appFeaturesProvider;

  private final Provider<CalendarProvider> calendarProvider;

  private final Provider<ButtonFactory> buttonFactoryProvider;

  private final Provider<PinEntryPresenter> pinEntryPresenterProvider;

  private final Provider<ConfigurationProvider> commonProvider;

  private final Provider<LocaleUpdater> localeUpdaterProvider;

  private final Provider<MobileDataPreference> mobileDataPreferenceProvider;

  private final Provider<PinPrompt> pinPromptProvider;

  /**
   * The Boolean from this provider is stored in the activity's deviceIsPhone field.
   */
  private final Provider<Boolean> booleanProvider;

  private final Provider<PlaybackProgressListener> playbackProgressListenerProvider;

  @Override
  public void injectMembers(VideoPlaybackActivity instance) {
    // The check runs before any field is touched, so a null argument fails fast with a clear
    // message instead of a partly injected object.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The base-class members are set first, and these two helpers are handed the providers
    // themselves rather than resolved values, leaving it to BaseActivityMembersInjector to decide
    // when to call get.
    BaseActivityMembersInjector.injectRestartHelper(instance, restartHelperProvider);
    BaseActivityMembersInjector.injectLocaleState(instance, localeChangeStateProvider);
    // The first, second and third PinValidator providers feed the download, gateway and linear pin
    // fields in that order.
    instance.downloadOttPinProvider = firstEntryProvider.get();
    instance.gatewayPinProvider = secondEntryProvider.get();
    instance.linearOttPinProvider = thirdEntryProvider.get();
    instance.appFeatures = appFeaturesProvider.get();
    instance.calendarProvider = calendarProvider.get();
    instance.buttonFactory = buttonFactoryProvider.get();
    instance.playbackController = pinEntryPresenterProvider.get();
    instance.configurationProvider = commonProvider.get();
    instance.localeUpdater = localeUpdaterProvider.get();
    instance.mobileDataPreference = mobileDataPreferenceProvider.get();
    instance.pinPrompt = pinPromptProvider.get();
    instance.deviceIsPhone = booleanProvider.get();
    instance.playbackProgressListener = playbackProgressListenerProvider.get();
  }

  /**
   * The constructor is private, so create is the only way to build an injector.
   */
  private VideoPlaybackActivityMembersInjector(Provider<RestartHelper> restartHelperProvider,
      Provider<LocaleChangeState> localeChangeStateProvider, Provider<PinValidator> firstEntryProvider,
      Provider<PinValidator> secondEntryProvider, Provider<PinValidator> thirdEntryProvider,
      Provider<AppFeatures> appFeaturesProvider, Provider<CalendarProvider> calendarProvider,
      Provider<ButtonFactory> buttonFactoryProvider, Provider<PinEntryPresenter> pinEntryPresenterProvider,
      Provider<ConfigurationProvider> commonProvider, Provider<LocaleUpdater> localeUpdaterProvider,
      Provider<MobileDataPreference> mobileDataPreferenceProvider, Provider<PinPrompt> pinPromptProvider,
      Provider<Boolean> booleanProvider, Provider<PlaybackProgressListener> playbackProgressListenerProvider) {  
    // These asserts run only when the JVM has assertions enabled; otherwise a null provider is
    // stored and fails later with a NullPointerException when injectMembers calls get on it.
    assert restartHelperProvider != null;
    this.restartHelperProvider = restartHelperProvider;
    assert localeChangeStateProvider != null;
    this.localeChangeStateProvider = localeChangeStateProvider;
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
    assert buttonFactoryProvider != null;
    this.buttonFactoryProvider = buttonFactoryProvider;
    assert pinEntryPresenterProvider != null;
    this.pinEntryPresenterProvider = pinEntryPresenterProvider;
    assert commonProvider != null;
    this.commonProvider = commonProvider;
    assert localeUpdaterProvider != null;
    this.localeUpdaterProvider = localeUpdaterProvider;
    assert mobileDataPreferenceProvider != null;
    this.mobileDataPreferenceProvider = mobileDataPreferenceProvider;
    assert pinPromptProvider != null;
    this.pinPromptProvider = pinPromptProvider;
    assert booleanProvider != null;
    this.booleanProvider = booleanProvider;
    assert playbackProgressListenerProvider != null;
    this.playbackProgressListenerProvider = playbackProgressListenerProvider;
  }

  /**
   * Parameters must be given in exactly this order, since it matches the constructor position by
   * position and several share a type.
   */
  public static MembersInjector<VideoPlaybackActivity> create(Provider<RestartHelper> restartHelperProvider,
      Provider<LocaleChangeState> localeChangeStateProvider,
      Provider<PinValidator> firstEntryProvider,
      Provider<PinValidator> secondEntryProvider,
      Provider<PinValidator> thirdEntryProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<CalendarProvider> calendarProvider,
      Provider<ButtonFactory> buttonFactoryProvider,
      Provider<PinEntryPresenter> pinEntryPresenterProvider,
      Provider<ConfigurationProvider> commonProvider,
      Provider<LocaleUpdater> localeUpdaterProvider,
      Provider<MobileDataPreference> mobileDataPreferenceProvider,
      Provider<PinPrompt> pinPromptProvider,
      Provider<Boolean> booleanProvider,
      Provider<PlaybackProgressListener> playbackProgressListenerProvider) {    return new VideoPlaybackActivityMembersInjector(
        restartHelperProvider, 
        localeChangeStateProvider, 
        firstEntryProvider, 
        secondEntryProvider, 
        thirdEntryProvider, 
        appFeaturesProvider, 
        calendarProvider, 
        buttonFactoryProvider, 
        pinEntryPresenterProvider, 
        commonProvider, 
        localeUpdaterProvider, 
        mobileDataPreferenceProvider, 
        pinPromptProvider, 
        booleanProvider, 
        playbackProgressListenerProvider);
  }
}

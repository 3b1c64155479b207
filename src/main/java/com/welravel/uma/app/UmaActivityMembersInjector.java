/*
 * Fills 19 fields of UmaActivity from 19 providers held in matching fields: the same restartHelper
 * and localeState that BaseActivityMembersInjector fills, plus 17 more. create is the only way to
 * build an instance, and it passes the providers in a fixed order to the private constructor.
 * injectMembers then reads them in that order. All fields but two take a value straight from get;
 * deepLinkRouter and appFeatures receive Lazy wrappers that defer their provider.
 */
package com.welravel.uma.app;

import com.welravel.uma.app.configuration.ConfigurationStep;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.app.box.AppFeatures;
import com.welravel.uma.app.box.ConnectivityState;
import com.welravel.uma.app.images.ImageUrlFactory;
import com.welravel.uma.app.deeplink.DeepLinkRouter;
import com.welravel.uma.app.deeplink.DeepLinkUriUtils;
import com.welravel.uma.app.locale.LocaleUpdater;
import com.welravel.uma.app.navigation.NavigationController;
import com.welravel.uma.app.rateme.RateMeHelper;
import com.welravel.uma.services.ConnectivityMonitor;
import com.welravel.uma.utils.RestartHelper;
import com.welravel.uma.utils.date.DateFormatter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UmaActivityMembersInjector implements MembersInjector<UmaActivity> {
  private final Provider<RestartHelper> restartHelperProvider;

  private final Provider<LocaleChangeState> localeStateProvider;

  private final Provider<ConnectivityMonitor> connectivityMonitorProvider;

  private final Provider<LocaleUpdater> localeUpdaterProvider;

  private final Provider<DeviceInfo> deviceInfoProvider;

  /**
   * deviceIsPhoneProvider and featureEnabledProvider share the type Provider<Boolean>, so only
   * their position in create and the constructor tells them apart; swapping the two arguments
   * still compiles.
   */
  private final Provider<Boolean> deviceIsPhoneProvider;

  private final Provider<Boolean> featureEnabledProvider;

  private final Provider<DeepLinkRouter> deepLinkRouterProvider;

  private final Provider<DeepLinkUriUtils> deepLinkUriUtilsProvider;

  private final Provider<AppFeatures> appFeaturesProvider;

  private final Provider<ImageUrlFactory> imageUrlFactoryProvider;

  private final Provider<DateFormatter> dateFormatterProvider;

  private final Provider<NavigationController> navigationControllerProvider;

  /**
   * connectivityStateProvider and appStateProvider both supply ConnectivityState but feed two
   * separate fields, connectivityState and appState. Whether they hand back the same object
   * depends on the providers passed to create.
   */
  private final Provider<ConnectivityState> connectivityStateProvider;

  private final Provider<ConfigurationStep> configurationStepProvider;

  private final Provider<UmaSpsLibrary> spsLibraryProvider;

  private final Provider<ConnectivityState> appStateProvider;

  private final Provider<RateMeHelper> rateMeHelperProvider;

  private final Provider<AppDependency> appDependencyProvider;

  @Override
  public void injectMembers(UmaActivity instance) {
    // A null activity fails at once with a NullPointerException, before any provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call reads every provider again in the order below, so injecting the same activity
    // twice replaces all 19 values. If one provider throws, the fields before it stay set and the
    // later ones keep their previous values.
    instance.restartHelper = restartHelperProvider.get();
    instance.localeState = localeStateProvider.get();
    // The monitor from connectivityMonitorProvider is stored in the connectivityMonitor field.
    instance.connectivityMonitor = connectivityMonitorProvider.get();
    instance.localeUpdater = localeUpdaterProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
    instance.deviceIsPhone = deviceIsPhoneProvider.get();
    instance.featureEnabled = featureEnabledProvider.get();
    // These two fields receive a Lazy built by DoubleCheck.lazy from the provider, not a value from
    // get.
    instance.deepLinkRouter = dagger.internal.DoubleCheck.lazy(deepLinkRouterProvider);
    instance.deepLinkUriUtils = deepLinkUriUtilsProvider.get();
    // The same deferral and caching apply to appFeaturesProvider through its own Lazy.
    instance.appFeatures = dagger.internal.DoubleCheck.lazy(appFeaturesProvider);
    instance.imageUrlFactory = imageUrlFactoryProvider.get();
    instance.dateFormatter = dateFormatterProvider.get();
    instance.navigationController = navigationControllerProvider.get();
    instance.connectivityState = connectivityStateProvider.get();
    instance.configurationStep = configurationStepProvider.get();
    instance.spsLibrary = spsLibraryProvider.get();
    instance.appState = appStateProvider.get();
    instance.rateMeHelper = rateMeHelperProvider.get();
    instance.appDependency = appDependencyProvider.get();
  }

  /**
   * Private, so create is the only entry point. The asserts reject a null provider only when
   * assertions are enabled; otherwise a null provider is stored and fails only later, once
   * injection uses it.
   */
  private UmaActivityMembersInjector(
      Provider<RestartHelper> restartHelperProvider,
      Provider<LocaleChangeState> localeStateProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<LocaleUpdater> localeUpdaterProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<Boolean> deviceIsPhoneProvider,
      Provider<Boolean> featureEnabledProvider,
      Provider<DeepLinkRouter> deepLinkRouterProvider,
      Provider<DeepLinkUriUtils> deepLinkUriUtilsProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<ImageUrlFactory> imageUrlFactoryProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<ConnectivityState> connectivityStateProvider,
      Provider<ConfigurationStep> configurationStepProvider,
      Provider<UmaSpsLibrary> spsLibraryProvider,
      Provider<ConnectivityState> appStateProvider,
      Provider<RateMeHelper> rateMeHelperProvider,
      Provider<AppDependency> appDependencyProvider) {
    assert restartHelperProvider != null;
    this.restartHelperProvider = restartHelperProvider;
    assert localeStateProvider != null;
    this.localeStateProvider = localeStateProvider;
    assert connectivityMonitorProvider != null;
    this.connectivityMonitorProvider = connectivityMonitorProvider;
    assert localeUpdaterProvider != null;
    this.localeUpdaterProvider = localeUpdaterProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert deviceIsPhoneProvider != null;
    this.deviceIsPhoneProvider = deviceIsPhoneProvider;
    assert featureEnabledProvider != null;
    this.featureEnabledProvider = featureEnabledProvider;
    assert deepLinkRouterProvider != null;
    this.deepLinkRouterProvider = deepLinkRouterProvider;
    assert deepLinkUriUtilsProvider != null;
    this.deepLinkUriUtilsProvider = deepLinkUriUtilsProvider;
    assert appFeaturesProvider != null;
    this.appFeaturesProvider = appFeaturesProvider;
    assert imageUrlFactoryProvider != null;
    this.imageUrlFactoryProvider = imageUrlFactoryProvider;
    assert dateFormatterProvider != null;
    this.dateFormatterProvider = dateFormatterProvider;
    assert navigationControllerProvider != null;
    this.navigationControllerProvider = navigationControllerProvider;
    assert connectivityStateProvider != null;
    this.connectivityStateProvider = connectivityStateProvider;
    assert configurationStepProvider != null;
    this.configurationStepProvider = configurationStepProvider;
    assert spsLibraryProvider != null;
    this.spsLibraryProvider = spsLibraryProvider;
    assert appStateProvider != null;
    this.appStateProvider = appStateProvider;
    assert rateMeHelperProvider != null;
    this.rateMeHelperProvider = rateMeHelperProvider;
    assert appDependencyProvider != null;
    this.appDependencyProvider = appDependencyProvider;
  }

  /**
   * The parameters follow the constructor's order, and callers must keep that order, since several
   * providers share a type and a mix-up would not be caught at compile time.
   */
  public static MembersInjector<UmaActivity> create(
      Provider<RestartHelper> restartHelperProvider,
      Provider<LocaleChangeState> localeStateProvider,
      Provider<ConnectivityMonitor> connectivityMonitorProvider,
      Provider<LocaleUpdater> localeUpdaterProvider,
      Provider<DeviceInfo> deviceInfoProvider,
      Provider<Boolean> deviceIsPhoneProvider,
      Provider<Boolean> featureEnabledProvider,
      Provider<DeepLinkRouter> deepLinkRouterProvider,
      Provider<DeepLinkUriUtils> deepLinkUriUtilsProvider,
      Provider<AppFeatures> appFeaturesProvider,
      Provider<ImageUrlFactory> imageUrlFactoryProvider,
      Provider<DateFormatter> dateFormatterProvider,
      Provider<NavigationController> navigationControllerProvider,
      Provider<ConnectivityState> connectivityStateProvider,
      Provider<ConfigurationStep> configurationStepProvider,
      Provider<UmaSpsLibrary> spsLibraryProvider,
      Provider<ConnectivityState> appStateProvider,
      Provider<RateMeHelper> rateMeHelperProvider,
      Provider<AppDependency> appDependencyProvider) {
    // The providers are passed straight through without wrapping; the only caching this class adds
    // comes from the two DoubleCheck.lazy calls made during injection.
    return new UmaActivityMembersInjector(restartHelperProvider, localeStateProvider, connectivityMonitorProvider, localeUpdaterProvider, deviceInfoProvider, deviceIsPhoneProvider, featureEnabledProvider, deepLinkRouterProvider, deepLinkUriUtilsProvider, appFeaturesProvider, imageUrlFactoryProvider, dateFormatterProvider, navigationControllerProvider, connectivityStateProvider, configurationStepProvider, spsLibraryProvider, appStateProvider, rateMeHelperProvider, appDependencyProvider);
  }
}

/*
 * Fills every injected field of a WelcomeActivity from providers. create wraps the eight
 * providers, and injectMembers first sets the two BaseActivity fields through
 * BaseActivityMembersInjector, then the six fields declared on WelcomeActivity itself. A null
 * instance is rejected before any provider is touched.
 */
package com.welravel.uma.app.welcome;

import dagger.MembersInjector;

import com.welravel.uma.app.BaseActivityMembersInjector;
import com.welravel.uma.app.LocaleChangeState;
import com.welravel.uma.app.IntentFactory;
import com.welravel.uma.app.configuration.model.FeaturesConfiguration;
import com.welravel.uma.app.configuration.model.ServiceAuthConfiguration;
import com.welravel.uma.app.login.LoginPresenter;
import com.welravel.uma.app.sps.UmaSpsLibrary;
import com.welravel.uma.utils.DeviceInfo;
import com.welravel.uma.utils.RestartHelper;

import javax.inject.Provider;

public final class WelcomeActivityMembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<RestartHelper> restartHelperProvider;
  private final Provider<LocaleChangeState> localeChangeStateProvider;
  private final Provider<IntentFactory> intentFactoryProvider;
  private final Provider<ServiceAuthConfiguration> serviceAuthConfigurationProvider;
  private final Provider<DeviceInfo> deviceInfoProvider;
  private final Provider<FeaturesConfiguration> configProvider;
  private final Provider<LoginPresenter> loginPresenterProvider;
  private final Provider<UmaSpsLibrary> umaSpsLibraryProvider;

  /**
   * Each assert only fails when Java assertions are enabled; otherwise a null provider is stored
   * and fails later, in injectMembers.
   */
  private WelcomeActivityMembersInjector(Provider<RestartHelper> restartHelperProvider, Provider<LocaleChangeState> localeChangeStateProvider, Provider<IntentFactory> intentFactoryProvider, Provider<ServiceAuthConfiguration> serviceAuthConfigurationProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<FeaturesConfiguration> configProvider, Provider<LoginPresenter> loginPresenterProvider, Provider<UmaSpsLibrary> umaSpsLibraryProvider) {  
    assert restartHelperProvider != null;
    this.restartHelperProvider = restartHelperProvider;
    assert localeChangeStateProvider != null;
    this.localeChangeStateProvider = localeChangeStateProvider;
    assert intentFactoryProvider != null;
    this.intentFactoryProvider = intentFactoryProvider;
    assert serviceAuthConfigurationProvider != null;
    this.serviceAuthConfigurationProvider = serviceAuthConfigurationProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert loginPresenterProvider != null;
    this.loginPresenterProvider = loginPresenterProvider;
    assert umaSpsLibraryProvider != null;
    this.umaSpsLibraryProvider = umaSpsLibraryProvider;
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base-class fields are set through BaseActivityMembersInjector's static helpers, which take
    // the provider rather than a resolved value.
    BaseActivityMembersInjector.injectRestartHelper(instance, restartHelperProvider);
    BaseActivityMembersInjector.injectLocaleState(instance, localeChangeStateProvider);
    instance.intentFactory = intentFactoryProvider.get();
    // WelcomeActivity.showRangoAuth throws IllegalStateException if this value is null while rango
    // authentication is enabled.
    instance.rangoDto = serviceAuthConfigurationProvider.get();
    instance.deviceInfo = deviceInfoProvider.get();
    // configuration.rangoAuthenticationEnabled chooses between the rango login fragment and the
    // plain login dialog.
    instance.configuration = configProvider.get();
    // WelcomeActivity.onCreate sets this presenter's loginHost and calls init on it, so each
    // activity reconfigures whatever presenter the provider returns.
    instance.loginPresenter = loginPresenterProvider.get();
    // The user details in its loginSession decide whether a successful login has content segments,
    // and so a valid subscription.
    instance.spsLibrary = umaSpsLibraryProvider.get();
  }

  /**
   * Argument order mirrors the constructor; each provider is kept and queried again on every
   * injectMembers call.
   */
  public static MembersInjector<WelcomeActivity> create(Provider<RestartHelper> restartHelperProvider, Provider<LocaleChangeState> localeChangeStateProvider, Provider<IntentFactory> intentFactoryProvider, Provider<ServiceAuthConfiguration> serviceAuthConfigurationProvider, Provider<DeviceInfo> deviceInfoProvider, Provider<FeaturesConfiguration> configProvider, Provider<LoginPresenter> loginPresenterProvider, Provider<UmaSpsLibrary> umaSpsLibraryProvider) {  
      return new WelcomeActivityMembersInjector(restartHelperProvider, localeChangeStateProvider, intentFactoryProvider, serviceAuthConfigurationProvider, deviceInfoProvider, configProvider, loginPresenterProvider, umaSpsLibraryProvider);
  }
}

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

/**
 * Fills the injected fields of WelcomeActivity: the base activity members first, then each field
 * from its own provider.
 */
public final class WelcomeActivityMembersInjector implements MembersInjector<WelcomeActivity> {
  private final Provider<RestartHelper> utilsProvider;
  private final Provider<LocaleChangeState> navigatorProvider;
  private final Provider<IntentFactory> presenterProvider;
  private final Provider<ServiceAuthConfiguration> rangoDtoProvider;
  private final Provider<DeviceInfo> helperProvider;
  private final Provider<FeaturesConfiguration> configProvider;
  private final Provider<LoginPresenter> loginProvider;
  private final Provider<UmaSpsLibrary> downloadProvider;

  private WelcomeActivityMembersInjector(Provider<RestartHelper> utilsProvider, Provider<LocaleChangeState> navigatorProvider, Provider<IntentFactory> presenterProvider, Provider<ServiceAuthConfiguration> rangoDtoProvider, Provider<DeviceInfo> helperProvider, Provider<FeaturesConfiguration> configProvider, Provider<LoginPresenter> loginProvider, Provider<UmaSpsLibrary> downloadProvider) {  
    // Providers must be non-null; this is checked only when assertions are enabled.
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
    assert rangoDtoProvider != null;
    this.rangoDtoProvider = rangoDtoProvider;
    assert helperProvider != null;
    this.helperProvider = helperProvider;
    assert configProvider != null;
    this.configProvider = configProvider;
    assert loginProvider != null;
    this.loginProvider = loginProvider;
    assert downloadProvider != null;
    this.downloadProvider = downloadProvider;
  }

  @Override
  public void injectMembers(WelcomeActivity instance) {
    // A null activity is rejected before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Base class members are injected through the BaseActivity injector, so the shared fields are
    // set the same way for every activity.
    BaseActivityMembersInjector.injectUtils(instance, utilsProvider);
    BaseActivityMembersInjector.injectLocaleState(instance, navigatorProvider);
    // Each get() is called once per injection; whether the same instance comes back depends on the
    // provider's scope.
    instance.presenter = presenterProvider.get();
    instance.rangoDto = rangoDtoProvider.get();
    instance.helper = helperProvider.get();
    instance.configuration = configProvider.get();
    instance.loginController = loginProvider.get();
    instance.downloadManager = downloadProvider.get();
  }

  public static MembersInjector<WelcomeActivity> create(Provider<RestartHelper> utilsProvider, Provider<LocaleChangeState> navigatorProvider, Provider<IntentFactory> presenterProvider, Provider<ServiceAuthConfiguration> rangoDtoProvider, Provider<DeviceInfo> helperProvider, Provider<FeaturesConfiguration> configProvider, Provider<LoginPresenter> loginProvider, Provider<UmaSpsLibrary> downloadProvider) {  
      return new WelcomeActivityMembersInjector(utilsProvider, navigatorProvider, presenterProvider, rangoDtoProvider, helperProvider, configProvider, loginProvider, downloadProvider);
  }
}

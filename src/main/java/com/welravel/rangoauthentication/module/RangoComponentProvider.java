/*
 * Builds the sign-in presenter from the shared request client, scheduler, navigator, mapper,
 * cookie jar, disposables and app callback, plus the view held in AndroidModule. Each dependency
 * arrives as a Provider, so the component decides whether its get hands out a shared or a new
 * object, while this class always constructs a new SignInPresenter per call.
 */
package com.welravel.rangoauthentication.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.rangoauthentication.coordinator.AppSettings;
import com.welravel.rangoauthentication.coordinator.SignInContract.AuthPresenter;
import com.welravel.rangoauthentication.coordinator.SignInPresenter;
import com.welravel.rangoauthentication.coordinator.Navigator;
import com.welravel.rangoauthentication.coordinator.SchedulerProvider;
import com.welravel.rangoauthentication.network.InMemoryCookieJar;
import com.welravel.rangoauthentication.network.RangoRequestClient;
import com.welravel.rangoauthentication.uimodel.RangoUiEntityMapper;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class RangoComponentProvider implements Factory<AuthPresenter> {
  private final AndroidModule module;

  /**
   * A bare String provider: SignInUrlProvider and AuthorizeUrlProvider both produce String, so
   * which URL the presenter receives is fixed by the component's wiring, not by this class.
   */
  private final Provider<String> baseUrlProvider;

  private final Provider<AppSettings> appSettingsProvider;

  private final Provider<RangoRequestClient> rangoRequestClientProvider;

  private final Provider<SchedulerProvider> schedulerProvider;

  private final Provider<Navigator> navigatorProvider;

  private final Provider<CompositeDisposable> disposablesProvider;

  private final Provider<RangoUiEntityMapper> rangoUiEntityMapperProvider;

  /**
   * Gives the presenter the cookie jar type that OkHttpClientProvider installs on the HTTP client.
   */
  private final Provider<InMemoryCookieJar> cookieJarProvider;

  private RangoComponentProvider(
      AndroidModule module,
      Provider<String> baseUrlProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<RangoRequestClient> rangoRequestClientProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CompositeDisposable> disposablesProvider,
      Provider<RangoUiEntityMapper> rangoUiEntityMapperProvider,
      Provider<InMemoryCookieJar> cookieJarProvider) {
    // These asserts run only when JVM assertions are enabled; otherwise a null provider is first
    // noticed as a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert baseUrlProvider != null;
    this.baseUrlProvider = baseUrlProvider;
    assert appSettingsProvider != null;
    this.appSettingsProvider = appSettingsProvider;
    assert rangoRequestClientProvider != null;
    this.rangoRequestClientProvider = rangoRequestClientProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert disposablesProvider != null;
    this.disposablesProvider = disposablesProvider;
    assert rangoUiEntityMapperProvider != null;
    this.rangoUiEntityMapperProvider = rangoUiEntityMapperProvider;
    assert cookieJarProvider != null;
    this.cookieJarProvider = cookieJarProvider;
  }

  @Override
  public AuthPresenter get() {
    // Arguments are evaluated left to right, so a provider that throws stops construction before
    // later providers are called, for example a config provider holding a null value. The target
    // passed last is the view from the first inject(AuthInjectionTarget), because AndroidModule is
    // created once per component.
    return Preconditions.checkNotNull(
        new SignInPresenter(
            baseUrlProvider.get(),
            appSettingsProvider.get(),
            rangoRequestClientProvider.get(),
            schedulerProvider.get(),
            navigatorProvider.get(),
            disposablesProvider.get(),
            rangoUiEntityMapperProvider.get(),
            cookieJarProvider.get(),
            module.target),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used by the component; the constructor is private, so instances come only
   * from here.
   */
  public static Factory<AuthPresenter> create(
      AndroidModule module,
      Provider<String> baseUrlProvider,
      Provider<AppSettings> appSettingsProvider,
      Provider<RangoRequestClient> rangoRequestClientProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<Navigator> navigatorProvider,
      Provider<CompositeDisposable> disposablesProvider,
      Provider<RangoUiEntityMapper> rangoUiEntityMapperProvider,
      Provider<InMemoryCookieJar> cookieJarProvider) {
    return new RangoComponentProvider(
        module,
        baseUrlProvider,
        appSettingsProvider,
        rangoRequestClientProvider,
        schedulerProvider,
        navigatorProvider,
        disposablesProvider,
        rangoUiEntityMapperProvider,
        cookieJarProvider);
  }
}

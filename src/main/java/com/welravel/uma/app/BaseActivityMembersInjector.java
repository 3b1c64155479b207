package com.welravel.uma.app;

import com.welravel.uma.utils.RestartHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the two injected fields of a BaseActivity from their providers.
 */
public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<RestartHelper> utilsProvider;

  private final Provider<LocaleChangeState> localeStateProvider;

  @Override
  public void injectMembers(BaseActivity instance) {
    if (instance == null) {
      // Fails fast with a clear message instead of a later null dereference.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.utils = utilsProvider.get();
    instance.localeState = localeStateProvider.get();
  }

  private BaseActivityMembersInjector(
      Provider<RestartHelper> utilsProvider, Provider<LocaleChangeState> localeStateProvider) {
    // These asserts run only when assertions are enabled.
    assert utilsProvider != null;
    this.utilsProvider = utilsProvider;
    assert localeStateProvider != null;
    this.localeStateProvider = localeStateProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<RestartHelper> utilsProvider, Provider<LocaleChangeState> localeStateProvider) {
    return new BaseActivityMembersInjector(utilsProvider, localeStateProvider);
  }

  /**
   * Sets one field without the null check that injectMembers performs.
   */
  public static void injectUtils(
      BaseActivity instance, Provider<RestartHelper> utilsProvider) {
    instance.utils = utilsProvider.get();
  }

  /**
   * Sets one field without the null check; the state object comes from whatever scope the provider
   * applies.
   */
  public static void injectLocaleState(
      BaseActivity instance, Provider<LocaleChangeState> localeStateProvider) {
    instance.localeState = localeStateProvider.get();
  }
}

/*
 * Fills BaseActivity's restartHelper and localeState fields from two providers, either together
 * through injectMembers or one at a time through the static inject methods. Instances come only
 * from create, which hands both providers to the private constructor. injectMembers asks each
 * provider again on every call, so injecting the same activity twice replaces both fields. The
 * constructor's asserts run only when Java assertions are enabled.
 */
package com.welravel.uma.app;

import com.welravel.uma.utils.RestartHelper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivityMembersInjector implements MembersInjector<BaseActivity> {
  private final Provider<RestartHelper> restartHelperProvider;

  private final Provider<LocaleChangeState> localeStateProvider;

  @Override
  public void injectMembers(BaseActivity instance) {
    // A null target fails at once with a NullPointerException, before either provider is asked for
    // a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.restartHelper = restartHelperProvider.get();
    instance.localeState = localeStateProvider.get();
  }

  private BaseActivityMembersInjector(
      Provider<RestartHelper> restartHelperProvider, Provider<LocaleChangeState> localeStateProvider) {
    assert restartHelperProvider != null;
    this.restartHelperProvider = restartHelperProvider;
    assert localeStateProvider != null;
    this.localeStateProvider = localeStateProvider;
  }

  public static MembersInjector<BaseActivity> create(
      Provider<RestartHelper> restartHelperProvider, Provider<LocaleChangeState> localeStateProvider) {
    return new BaseActivityMembersInjector(restartHelperProvider, localeStateProvider);
  }

  public static void injectRestartHelper(
      BaseActivity instance, Provider<RestartHelper> restartHelperProvider) {
    instance.restartHelper = restartHelperProvider.get();
  }

  public static void injectLocaleState(
      BaseActivity instance, Provider<LocaleChangeState> localeStateProvider) {
    instance.localeState = localeStateProvider.get();
  }
}

/*
 * Dagger factory for a RefWatcher. get() first asks the Application provider for its value, then
 * passes the current SharedPreferences to AppModule.provideCanary and rejects a null result.
 * Because the Application request comes first on every call, whatever that provider does when
 * queried happens before the SharedPreferences are resolved.
 */
package com.welravel.uma.app.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.squareup.leakcanary.RefWatcher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesFactory implements Factory<RefWatcher> {

  @Override
  public final RefWatcher get() {
    applicationProvider.get(); // requested only; the instance is not passed on

    return Preconditions
        .checkNotNull(AppModule.provideCanary(sharedPrefsProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Both providers are required. The asserts check them only when assertions are enabled.
   */
  private PreferencesFactory(AppModule module, Provider<Application> applicationProvider, Provider<SharedPreferences> sharedPrefsProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
    assert sharedPrefsProvider != null;
    this.sharedPrefsProvider = sharedPrefsProvider;
  }

  public static Factory<RefWatcher> create(AppModule module, Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPrefsProvider) {
    return new PreferencesFactory(module, applicationProvider, sharedPrefsProvider);
  }

  private final AppModule module;
  private final Provider<Application> applicationProvider;
  private final Provider<SharedPreferences> sharedPrefsProvider;
}

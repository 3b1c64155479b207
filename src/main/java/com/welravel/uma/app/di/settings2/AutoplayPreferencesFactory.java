/*
 * Wraps the app-private "preferences.autoplay" SharedPreferences file in an OptInPreference,
 * resolving the Context on each get(). The component uses it for both the autoplay view model and
 * the enabled holder.
 */
package com.welravel.uma.app.di.settings2;

import android.content.Context;
import android.content.SharedPreferences;

import com.welravel.uma.app.settings.languages.OptInPreference;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoplayPreferencesFactory implements Factory<OptInPreference> {
  private final Provider<Context> contextProvider;

  private AutoplayPreferencesFactory(Provider<Context> contextProvider) {  assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  /**
   * Nothing is cached here: each call creates a new OptInPreference, so two holders obtained
   * through the component are distinct objects backed by the same file.
   */
  @Override
  public OptInPreference get() {
    // Every get() for the same name returns the same underlying preferences file.
    SharedPreferences sharedPreferences = contextProvider.get().getSharedPreferences("preferences.autoplay", Context.MODE_PRIVATE);
    return Preconditions.checkNotNull(
        new OptInPreference(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OptInPreference> create(Provider<Context> contextProvider) {  
    return new AutoplayPreferencesFactory(contextProvider);
  }
}

/*
 * Supplies the on/off label pair for the autoplay opt-in setting, reading both strings from
 * Android resources through the injected Context. The component passes it contextProvider and
 * feeds its output to SettingsManagerFactory.
 */
package com.welravel.uma.app.di.settings2;

import android.content.Context;

import com.welravel.skyq.R;
import com.welravel.uma.app.settings.languages.input.AutoplayOptInMapper;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AutoplayLabelsFactory implements Factory<AutoplayOptInMapper.OptInOutLabels> {
  private final Provider<Context> contextProvider;

  /**
   * The assert runs only when JVM assertions are enabled; otherwise a null provider is stored and
   * fails later in get().
   */
  private AutoplayLabelsFactory(Provider<Context> contextProvider) {  assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public AutoplayOptInMapper.OptInOutLabels get() {
    Context context = contextProvider.get();
    String optInLabel = context.getString(R.string.preferences_autoplay_optin_on);
    String optOutLabel = context.getString(R.string.preferences_autoplay_optin_off);
    return Preconditions.checkNotNull(
        new AutoplayOptInMapper.OptInOutLabels(optInLabel, optOutLabel), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AutoplayOptInMapper.OptInOutLabels> create(Provider<Context> contextProvider) {  
    return new AutoplayLabelsFactory(contextProvider);
  }
}

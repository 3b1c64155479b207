/*
 * Dagger factory that builds a MobileDataPreference from the current Context through
 * AppModule.provideNetworkSettings. This happens each time get() runs, and a null result raises a
 * NullPointerException.
 */
package com.welravel.uma.app.di;

import android.content.Context;

import com.welravel.uma.app.settings.network.MobileDataPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NetworkSettingsFactory implements Factory<MobileDataPreference> {

  @Override
  public final MobileDataPreference get() {
    return Preconditions
        .checkNotNull(AppModule.provideNetworkSettings(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * No AppModule instance is needed, so create() takes only the Context provider, and each call
   * wraps it in a new factory.
   */
  private NetworkSettingsFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<MobileDataPreference> create(Provider<Context> contextProvider) {
    return new NetworkSettingsFactory(contextProvider);
  }

  private final Provider<Context> contextProvider;
}

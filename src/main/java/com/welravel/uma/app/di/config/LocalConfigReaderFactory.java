/*
 * Provides the local ConfigStore as a SharedPreferencesConfigStore built from the Context,
 * creating a new store object on every get(). ConfigManagerFactory takes this store as the reader
 * for ConfigurationStep.
 */
package com.welravel.uma.app.di.config;

import android.content.Context;

import com.welravel.uma.app.configuration.ConfigStore;
import com.welravel.uma.app.configuration.SharedPreferencesConfigStore;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory Factory} for the local {@link ConfigStore}.
 */
public final class LocalConfigReaderFactory implements Factory<ConfigStore> {
  private final Provider<Context> contextProvider;

  private LocalConfigReaderFactory(
      Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public ConfigStore get() {
    Context context = contextProvider.get();
    // The declared return type stays ConfigStore, so callers depend only on that type and the
    // backing class can change here alone.
    return Preconditions.checkNotNull(new SharedPreferencesConfigStore(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ConfigStore> create(
      Provider<Context> contextProvider) {
    return new LocalConfigReaderFactory(contextProvider);
  }
}

/*
 * Dagger factory for the quality settings store, backed by a QualityChangedRegionStore built from
 * the Android context.
 */
package com.welravel.uma.app.profile.di;

import android.content.Context;

import com.welravel.uma.app.common.l.Store;
import com.welravel.uma.app.region.QualityChangedRegionStore;
import com.welravel.uma.app.settings.model.SettingsItem;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsCacheFactory implements Factory<Store<SettingsItem.Quality>> {
  private final Provider<Context> contextProvider;

  /**
   * A new store is created on every call from the context the provider returns then; nothing is
   * cached in the factory.
   */
  @Override
  public final Store<SettingsItem.Quality> get() {
    return Preconditions.checkNotNull(
        new QualityChangedRegionStore(contextProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private SettingsCacheFactory(Provider<Context> contextProvider) {
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  public static Factory<Store<SettingsItem.Quality>> create(Provider<Context> contextProvider) {
    return new SettingsCacheFactory(contextProvider);
  }
}

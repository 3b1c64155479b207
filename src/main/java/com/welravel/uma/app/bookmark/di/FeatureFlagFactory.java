/*
 * Exposes globalBookmarkingEnabled from the features section of the current configuration as a
 * Boolean binding, reading it afresh on every get().
 */
package com.welravel.uma.app.bookmark.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.welravel.uma.app.common.ConfigurationProvider;

import javax.inject.Provider;

public final class FeatureFlagFactory implements Factory<Boolean> {
  private final BookmarkModule module;

  private final Provider<ConfigurationProvider> configProvider;

  /**
   * getConfiguration() and its mFeaturesConfiguration must both be non-null, or this call throws
   * NullPointerException before reaching the check. A null Boolean result would be rejected by
   * checkNotNull.
   */
  @Override
  public final Boolean get() {
    ConfigurationProvider config = configProvider.get();
    return Preconditions.checkNotNull(
        config.getConfiguration().mFeaturesConfiguration.globalBookmarkingEnabled, 
        "Cannot return null from a non-@Nullable @Provides method");
  }

  private FeatureFlagFactory(
      BookmarkModule module, 
      Provider<ConfigurationProvider> configProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  public static Factory<Boolean> create(
      BookmarkModule module, 
      Provider<ConfigurationProvider> configProvider) {
    return new FeatureFlagFactory(module, configProvider);
  }
}

/*
 * Picks the OttStreambleChecker implementation from the v2ApiEnabled flag each time get is called:
 * true yields a new OttStreambleCheckerV2Impl, false a new OttStreambleCheckerV1Impl, and neither
 * takes arguments.
 */
package com.welravel.uma.app.di.common;

import com.welravel.uma.app.common.ConfigurationProvider;
import com.welravel.uma.ethan.api.waystowatch.OttStreambleChecker;
import com.welravel.uma.ethan.api.waystowatch.OttStreambleCheckerV1Impl;
import com.welravel.uma.ethan.api.waystowatch.OttStreambleCheckerV2Impl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OttStreambleCheckerFactory implements Factory<OttStreambleChecker> {
  private final CommonModule module;

  private final Provider<ConfigurationProvider> configProvider;

  private OttStreambleCheckerFactory(
      CommonModule module, Provider<ConfigurationProvider> configProvider) {
    assert module != null;
    this.module = module;
    assert configProvider != null;
    this.configProvider = configProvider;
  }

  @Override
  public OttStreambleChecker get() {
    // The configuration provider is resolved and the flag read on every call, so the choice
    // follows the current configuration rather than the one present when the factory was created.
    return Preconditions.checkNotNull(
        configProvider.get().getConfiguration().mFeaturesConfiguration.v2ApiEnabled
            ? new OttStreambleCheckerV2Impl()
            : new OttStreambleCheckerV1Impl(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OttStreambleChecker> create(
      CommonModule module, Provider<ConfigurationProvider> configProvider) {
    return new OttStreambleCheckerFactory(module, configProvider);
  }
}

package com.welravel.uma.app.di.config;

import com.welravel.bootstrap.addons.config.mapper.CountryCodeNormalizer;
import com.welravel.bootstrap.uma.steps.config.ValueMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * A {@link dagger.internal.Factory Factory} for the {@link ValueMapper}, backed by a {@link CountryCodeNormalizer}.
 */
public enum AddonConfigStepFactory implements Factory<ValueMapper> {
  /**
   * Has no dependencies, so a single enum instance serves every create call.
   */
  INSTANCE;

  @Override
  public ValueMapper get() {
    // Still builds a new normalizer on every get, even though the factory itself is shared.
    return Preconditions.checkNotNull(new CountryCodeNormalizer(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ValueMapper> create() {
    return INSTANCE;
  }
}

/*
 * Dagger factory that builds a new SpsResetStep around the Sps its provider returns, on every
 * get().
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.bootstrap.uma.steps.sps.refresh.SpsResetStep;

import javax.inject.Provider;

public final class NestedStepFactory implements dagger.internal.Factory<SpsResetStep> {
  private final Provider<Sps> sps;

  @Override
  public final SpsResetStep get() {
    return dagger.internal.Preconditions.checkNotNull(new SpsResetStep(sps.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  private NestedStepFactory(Provider<Sps> sps) {
    assert sps != null;
    this.sps = sps;
  }

  /**
   * This is the only way to obtain the factory; the provider is stored as given and not read until
   * get().
   */
  public static dagger.internal.Factory<SpsResetStep> create(Provider<Sps> sps) {
    return new NestedStepFactory(sps);
  }
}

/*
 * Dagger factory that builds an SpsStep from an Sps and an Sps.SpsProduct: create keeps the two
 * providers, and each get() asks both for a value and passes the results to a new step.
 */
package com.welravel.uma.app.bootstrap.factory;

import com.welravel.bootstrap.uma.steps.sps.Sps;
import com.welravel.bootstrap.uma.steps.sps.SpsStep;

import javax.inject.Provider;

public final class CombinedStepFactory implements dagger.internal.Factory<SpsStep> {
  private final Provider<Sps> sps;
  private final Provider<Sps.SpsProduct> spsProduct;

  @Override
  public final SpsStep get() {
    return dagger.internal.Preconditions.checkNotNull(new SpsStep(sps.get(), spsProduct.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Assertions reject null providers only when they are enabled; otherwise a null provider is
   * stored and fails later, inside get().
   */
  private CombinedStepFactory(Provider<Sps> sps, Provider<Sps.SpsProduct> spsProduct) {
    assert sps != null;
    this.sps = sps;
    assert spsProduct != null;
    this.spsProduct = spsProduct;
  }

  public static dagger.internal.Factory<SpsStep> create(Provider<Sps> sps, Provider<Sps.SpsProduct> spsProduct) {
    return new CombinedStepFactory(sps, spsProduct);
  }
}
